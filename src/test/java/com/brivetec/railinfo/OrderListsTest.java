/*
 * Hosts each order-list fragment in a bare activity and checks that its RecyclerView shows 16
 * entries, the first reading "17 Fake Street". The completed-orders fragment is only checked to
 * create its view. host attaches the fragment synchronously and lays it out, so the list has bound
 * rows to read.
 */
package com.brivetec.railinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brivetec.railinfo.fragment.CateringOrdersFragment;
import com.brivetec.railinfo.fragment.CompleteOrdersFragment;
import com.brivetec.railinfo.fragment.FutureOrdersFragment;
import com.brivetec.railinfo.fragment.NewOrdersFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OrderListsTest extends RailInfoTestCase {

    @Test
    public void eachOrderListShowsItsEntries() {
        assertEntries(new NewOrdersFragment(), R.id.newOrdersListView);
        assertEntries(new FutureOrdersFragment(), R.id.futureListView);
        // This fragment's list uses the same view id as the future-orders list.
        assertEntries(new CateringOrdersFragment(), R.id.futureListView);
        assertNotNull(host(new CompleteOrdersFragment()).getView());
    }

    private static void assertEntries(Fragment fragment, int listId) {
        RecyclerView list = (RecyclerView) host(fragment).getView().findViewById(listId);
        assertEquals(16, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("17 Fake Street", ((TextView) first.itemView.findViewById(R.id.tv_order_item)).getText().toString());
    }

    private static Fragment host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so getView is non-null right after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // RecyclerView binds no rows until it is laid out; without measure and layout,
        // findViewHolderForAdapterPosition(0) would return null. measure(0, 0) asks for an
        // unspecified size, and layout gives the view a 480 by 800 area.
        fragment.getView().measure(0, 0);
        fragment.getView().layout(0, 0, 480, 800);
        return fragment;
    }
}
