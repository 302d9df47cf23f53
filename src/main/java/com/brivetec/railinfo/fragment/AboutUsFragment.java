/*
 * Shows the app's About screen: it builds an HTML description from fixed text and the app_name1
 * string, renders it in a justified text view, and sets up a toolbar with an up arrow. Leaving
 * through the up arrow or the back key starts the dashboard activity with an empty POSITION extra
 * and finishes this activity, after requesting the slide-out animation.
 */
package com.brivetec.railinfo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;

import com.codesgood.views.JustifiedTextView;
import com.brivetec.railinfo.R;
import com.brivetec.railinfo.activity.NavagationDashboardActivity;

public class AboutUsFragment extends AppCompatActivity {

    private Toolbar mToolbar;
    private JustifiedTextView tv_aboutUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_about_us);
        // Plays the slide-in animation as this screen opens; both exit paths later use
        // vk_slide_exit.
        overridePendingTransition(R.anim.vk_slide_enter, R.anim.nothing);
        mToolbar = findViewById(R.id.toolbar_abtus);
        setUpToolbar("ABOUT US");

        // The text is HTML, so <br> tags make the line breaks; the literal newline after "Diverted
        // Trains" is treated as whitespace by Html.fromHtml.
        String aboutText = getString(R.string.app_name1)+ " app provides one stop window to all information related with Indian trains. Train Info & Pnr Status maintains the largest and most updated trains database of Indian railways.<br><br>"
                + "This is the first ever app to provide vast 12 unique features related to trains status and information both in same app." + "<br><br>"
                + "<strong>PNR Status</strong> " + "<br>"
                + "<strong>Train Search</strong>" + "  <br>"
                + "<strong>Seat Availability</strong>" + "<br>"
                + "<strong>Train Running Status</strong>" + "  <br>"
                + "<strong>Train Route</strong>" + "<br>"
                + "<strong>Train Live</strong>" + "<br>"
                + "<strong>Train Fare</strong>" + "<br>"
                + "<strong>Diverted Trains</strong>\n" + "  <br>"
                +"<strong>Seat Map</strong>"+ "<br>"
                +"<strong>Ticket Cancel Charges</strong>"+ "<br>"
                + "<strong>Canceled Trains</strong>" + "<br>"
                +"<strong>Resheduled Trains</strong>" + "<br><br>"
                + "Enjoy the never before experience of online Train info with all " + getString(R.string.app_name1)+ " Our Mobile App." + "<br><br>"
                + "<strong>Please download "+ getString(R.string.app_name1) +" app. and rate it.</strong>" + "<br><br>"
                + "Give early feedback: Let us know what you think and help improvements for " +getString(R.string.app_name1)+ " Android App.";

        tv_aboutUs = findViewById(R.id.tv_abtDetail);
        // Any "#" becomes a paragraph break and any "|" becomes "&" before parsing; the fixed text
        // contains neither character, so only a substituted app_name1 value could be affected.
        String text = aboutText.replace("#", "<br><br>").replace("|", "&");
        tv_aboutUs.setText(Html.fromHtml(text));
    }

    private void setUpToolbar(String title) {
        // If the layout has no toolbar view, no action bar is set and the title and up arrow are
        // skipped.
        if (mToolbar != null) {

            setSupportActionBar(mToolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        // Only the up arrow is handled here; every other item is passed to the superclass, which
        // decides the return value.
        switch (item.getItemId()) {
            case android.R.id.home:
                overridePendingTransition(R.anim.nothing, R.anim.vk_slide_exit);
                Intent intent = new Intent(AboutUsFragment.this, NavagationDashboardActivity.class);
                // The extra is sent with an empty value rather than left out.
                intent.putExtra("POSITION", "");
                startActivity(intent);
                finish();
                handled = true;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onBackPressed() {
        // The superclass handles back first; the dashboard is then started explicitly with the
        // same empty POSITION extra that the up arrow sends.
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.vk_slide_exit);
        Intent intent = new Intent(AboutUsFragment.this, NavagationDashboardActivity.class);
        intent.putExtra("POSITION", "");
        startActivity(intent);
        finish();
    }
}
