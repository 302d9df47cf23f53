/*
 * Shows a list of eight coach-class labels with a banner ad, and opens SeatMapViewDtlActivity for
 * the tapped row. onCreate builds the label list, hands it to SeatMapAdapter and installs a click
 * handler that maps the row index to a title and position sent as text extras. The pause, resume
 * and destroy overrides pass the lifecycle on to the one banner that was loaded. The toolbar Up
 * item and the back key both start NavagationDashboardActivity with an empty POSITION extra.
 */
package com.brivetec.railinfo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brivetec.railinfo.FrameWork.Utills.StringUtils;
import com.brivetec.railinfo.R;
import com.brivetec.railinfo.activity.NavagationDashboardActivity;
import com.brivetec.railinfo.activity.SeatMapViewDtlActivity;
import com.brivetec.railinfo.adapter.SeatMapAdapter;
import com.brivetec.railinfo.utils.TouchImageView;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;

public class SeatMapFragment extends AppCompatActivity {
    private Toolbar mToolbar;
    private ListView listMenu;
    private AdView mAdView_b1,mAdView_b2;
    private MaterialSpinner spinner_language;
    private RelativeLayout viewSL,viewAC2TRTY1,viewAC2TRTY2,view2SIT;
    private ImageView imageDetail;
    private TouchImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_seat_map);
        // The new screen slides in over the old one; both exit paths below use vk_slide_exit to
        // reverse this.
        overridePendingTransition(R.anim.vk_slide_enter, R.anim.nothing);
        mToolbar = findViewById(R.id.toolbar_seatmap);
        // Must run after mToolbar is assigned, because setUpToolbar skips all action bar setup
        // when the field is null.
        setUpToolbar("TRAIN SEAT MAP");

        listMenu=findViewById(R.id.list_location);
        // Only the adView_TI_2 banner gets an ad request, and it is the one the lifecycle
        // overrides pause, resume and destroy.
        mAdView_b2 = findViewById(R.id.adView_TI_2);
        AdRequest adRequest2= new AdRequest.Builder().build();
        mAdView_b2.loadAd(adRequest2);

        viewSL=findViewById(R.id.view_SL);
        viewAC2TRTY1=findViewById(R.id.view_AC_2TR_TY1);
        viewAC2TRTY2=findViewById(R.id.view_AC_2TR_TY2);
        view2SIT=findViewById(R.id.view_2SIT);

        imageDetail=findViewById(R.id.iv_underconstruction);
        imageDetail.setVisibility(View.GONE);
        img=new TouchImageView(SeatMapFragment.this);


        // Row order here is what the click handler depends on: position i in this list is matched
        // by the i==n branch with the same number, so inserting or reordering a label sends every
        // later row to a different seat map.
        final ArrayList<String> header=new ArrayList<>();
        header.add("SLEEPER");
        header.add("SECOND SEATING");
        header.add("3 AC ");
        header.add("2 AC ");
        header.add("GARIB RATH ");
        header.add("1 CLASS ");
        header.add("EC SHATABDI ");
        header.add("CC SHATABDI ");

        SeatMapAdapter adapter=new SeatMapAdapter(SeatMapFragment.this,header);
        listMenu.setAdapter(adapter);

        // Each branch sends ViewName as the detail screen title and ViewPosition as the row index
        // in String form. For example, tapping the third row (i=2) sends "Third AC Seat Map" and
        // "2". A position outside 0 to 7 matches no branch and starts nothing.
        listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if(!StringUtils.isNullOrEmpty(""+i))
                {
                    if (i==0){
                        Intent intent=new Intent(SeatMapFragment.this.getBaseContext(),SeatMapViewDtlActivity.class);
                        intent.putExtra("ViewName","Sleeper Class Seat Map");
                        intent.putExtra("ViewPosition","0");
                        startActivity(intent);
                    }
                    if (i==1){
                        Intent intent=new Intent(SeatMapFragment.this.getBaseContext(),SeatMapViewDtlActivity.class);
                        intent.putExtra("ViewName","Second Seating Seat Map");
                        intent.putExtra("ViewPosition","1");
                        startActivity(intent);
                    }
                    if (i==2){
                        Intent intent=new Intent(SeatMapFragment.this.getBaseContext(),SeatMapViewDtlActivity.class);
                        intent.putExtra("ViewName","Third AC Seat Map");
                        intent.putExtra("ViewPosition","2");
                        startActivity(intent);
                    }
                    if (i==3){
                        Intent intent=new Intent(SeatMapFragment.this.getBaseContext(),SeatMapViewDtlActivity.class);
                        intent.putExtra("ViewName","Second AC Seat Map");
                        intent.putExtra("ViewPosition","3");
                        startActivity(intent);
                    }
                    if (i==4){
                        Intent intent=new Intent(SeatMapFragment.this.getBaseContext(),SeatMapViewDtlActivity.class);
                        intent.putExtra("ViewName","Garib Rath Seat Map");
                        intent.putExtra("ViewPosition","4");
                        startActivity(intent);
                    }
                    if (i==5){
                        Intent intent=new Intent(SeatMapFragment.this.getBaseContext(),SeatMapViewDtlActivity.class);
                        intent.putExtra("ViewName","First Class Seat Map");
                        intent.putExtra("ViewPosition","5");
                        startActivity(intent);
                    }
                    if (i==6){
                        Intent intent=new Intent(SeatMapFragment.this.getBaseContext(),SeatMapViewDtlActivity.class);
                        intent.putExtra("ViewName","EC Shatabdi Seat Map");
                        intent.putExtra("ViewPosition","6");
                        startActivity(intent);
                    }
                    if (i==7){
                        Intent intent=new Intent(SeatMapFragment.this.getBaseContext(),SeatMapViewDtlActivity.class);
                        intent.putExtra("ViewName","CC Shatabdi Seat Map");
                        intent.putExtra("ViewPosition","7");
                        startActivity(intent);
                    }
                }

            }
        });

    }

    /**
     * Installs the toolbar as the support action bar before reading it back, so
     * getSupportActionBar returns that toolbar's bar. It then sets the title and shows the Up
     * arrow, which arrives in onOptionsItemSelected as android.R.id.home.
     */
    private void setUpToolbar(String title) {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            ActionBar ab = getSupportActionBar();
            ab.setTitle(title);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Up starts the dashboard but does not call finish, so this activity stays on the back
            // stack underneath it.
            case android.R.id.home:
                Intent i = new Intent(this, NavagationDashboardActivity.class);
                i.putExtra("POSITION","");
                startActivity(i);
                overridePendingTransition(R.anim.nothing, R.anim.vk_slide_exit);
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pauses the banner before the activity itself pauses; onResume mirrors this by resuming it
     * only after super.onResume.
     */
    @Override
    public void onPause() {
        if (mAdView_b2 != null) {
            mAdView_b2.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView_b2 != null) {
            mAdView_b2.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView_b2 != null) {
            mAdView_b2.destroy();
        }
        super.onDestroy();
    }
    /**
     * super.onBackPressed already finishes the activity. The dashboard is then started explicitly,
     * so Back always lands there rather than on whatever screen opened this one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.vk_slide_exit);
        Intent i = new Intent(this, NavagationDashboardActivity.class);
        i.putExtra("POSITION","");
        startActivity(i);
        finish();
    }
}
