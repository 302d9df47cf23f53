/*
 * On launch it reads the master CSV address from the "settings" preferences, then starts
 * DownloadFileFromURL either at once or after a storage write permission grant, depending on the
 * API level and a stored "permission" flag. The task copies the response body to the local file
 * and clears the preference files only after that copy finishes without an exception, then
 * schedules the handover to NavagationDashboardActivity. onPostExecute also opens the dashboard
 * and finishes the splash, even when the download failed. The task is an inner class, so it
 * reaches the activity's files directory, preferences and progress dialog field directly.
 */
package com.brivetec.railinfo.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetec.railinfo.FrameWork.Utills.StringUtils;
import com.brivetec.railinfo.R;
import com.brivetec.railinfo.utils.SharedPrefsUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads the train master CSV to RailInfo/trainMaster.csv in the app's own storage, empties
 * seven preference files, then opens the dashboard.
 */
public class SplashActivity extends AppCompatActivity{

    private static final String TAG = SplashActivity.class.getSimpleName();
    private Interpolator interpolator;
    private TextView body;
    private View btnRed;
    private RelativeLayout bgViewGroup;
    private Toolbar toolbar;
    /**
     * Created in onPreExecute of each download task as a non-cancelable, determinate dialog;
     * onProgressUpdate writes into it.
     */
    private ProgressDialog pDialog;
    private static final int DELAY = 100;

    private static final int WRITE_REQUEST_CODE = 0;
    private static final int READ_REQUEST_CODE = 1;
    /**
     * The master CSV's address is a setting: the "master_csv_url" preference of the "settings"
     * file, with this address as its default.
     */
    private static final String MASTER_CSV_URL = "https://files.example/trainMaster.csv?dl=0";
    /**
     * Resolved in onCreate before any download starts, and reused when the permission result
     * starts the download.
     */
    private String masterCsvUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        masterCsvUrl = SharedPrefsUtils.getSharedPrefString(SplashActivity.this, "settings", "master_csv_url", MASTER_CSV_URL);
        // "1" after a granted request, "" when never asked or after a denial; an empty value is
        // the only one that triggers a request.
        String permesion = SharedPrefsUtils.getSharedPrefString(SplashActivity.this,"permission","permission","");
        // API levels above Lollipop check the flag; with an empty flag, Marshmallow and later ask
        // for WRITE_EXTERNAL_STORAGE and wait for onRequestPermissionsResult, while API 22
        // downloads directly. Example: a first launch on API 23 asks; after a grant the flag is
        // "1", and later launches download without asking.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
        {
            if(StringUtils.isNullOrEmpty(permesion)) {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissions, WRITE_REQUEST_CODE);
                } else {
                    new DownloadFileFromURL().execute(masterCsvUrl, "trainMaster");
                }
            }
            else
            {
                new DownloadFileFromURL().execute(masterCsvUrl, "trainMaster");
            }
        }
        else
        {
            new DownloadFileFromURL().execute(masterCsvUrl, "trainMaster");
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case WRITE_REQUEST_CODE:
                // Storing "1" before starting the download means the next launch skips the
                // request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    SharedPrefsUtils.setSharedPrefString(SplashActivity.this,"permission","permission","1");
                    new DownloadFileFromURL().execute(masterCsvUrl, "trainMaster");
                }
                else
                {
                    // A denial, or a request cancelled with no result, clears the stored flag and
                    // closes the splash, so the next launch asks again.
                    SharedPrefsUtils.setSharedPrefString(SplashActivity.this,"permission","permission","");
                    finish();
                }
                break;
            case READ_REQUEST_CODE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {

                }
                break;
        }

    }

    /**
     * Background Async Task to download file
     * */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

         /**
         * Before starting background thread
         * Prepare Progress Dialog
         * */
         @Override
         protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog can be built with the
            // activity as its context.
            pDialog = new ProgressDialog(SplashActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
         }

         /**
         * Downloading file in background thread
         */
         @Override
         protected String doInBackground(String... f_url) {
         int count;
             try
             {
                 // f_url[0] is the address and f_url[1] the name "trainMaster" that each caller
                 // passes; only the address is read here.
                 URL url = new URL(f_url[0]);
                 URLConnection conection = url.openConnection();
                 conection.connect();
                 int lenghtOfFile = conection.getContentLength();

                // download the file
                 InputStream input = new BufferedInputStream(url.openStream(),
                        8192);

                // Output stream
                File f = new File(getFilesDir() + "/RailInfo");
                // mkdirs runs in both branches; it creates RailInfo under the app's internal files
                // directory when absent and returns false when the directory already exists, which
                // is ignored.
                if (f.isDirectory())
                {
                    f.mkdirs();
                }
                else
                {
                    f.mkdirs();
                }
                // FileOutputStream truncates an existing trainMaster.csv, so each launch
                // overwrites the previous copy rather than appending to it.
                OutputStream output = new FileOutputStream(getFilesDir() + "/RailInfo/trainMaster.csv");

                byte data[] = new byte[1024];
                long total = 0;
                // Copies in 1024-byte chunks until read returns -1 at end of stream, writing count
                // bytes of each chunk so a short read is written at its real length. For a
                // 2500-byte body the chunks are 1024, 1024 and 452.
                while ((count = input.read(data)) != -1) {
                    total += count;

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();



                // Reached only after the copy finished without throwing; an exception above jumps
                // to the catch and leaves these seven files as they were. clear() then commit()
                // empties each file synchronously on this background thread.
                SharedPreferences settings_base_url = getSharedPreferences("baseurl", MODE_PRIVATE);
                SharedPreferences.Editor Editor_base_url = settings_base_url.edit();
                Editor_base_url.clear();
                Editor_base_url.commit();

                SharedPreferences settings_base_url_search = getSharedPreferences("baseurlsearch", MODE_PRIVATE);
                SharedPreferences.Editor Editor_base_url_search = settings_base_url_search.edit();
                Editor_base_url_search.clear();
                Editor_base_url_search.commit();


                SharedPreferences settings_base_url_detail = getSharedPreferences("baseurldetail", MODE_PRIVATE);
                SharedPreferences.Editor Editor_base_url_detail = settings_base_url_detail.edit();
                Editor_base_url_detail.clear();
                Editor_base_url_detail.commit();

                SharedPreferences settings_base_apikey = getSharedPreferences("baseapikey", MODE_PRIVATE);
                SharedPreferences.Editor Editor_base_apikey = settings_base_apikey.edit();
                Editor_base_apikey.clear();
                Editor_base_apikey.commit();


                SharedPreferences settings_base_url_status = getSharedPreferences("baseurlstatus", MODE_PRIVATE);
                SharedPreferences.Editor Editor_base_url_status = settings_base_url_status.edit();
                Editor_base_url_status.clear();
                Editor_base_url_status.commit();

                SharedPreferences settings_base_pnr_status = getSharedPreferences("basepnrstatus", MODE_PRIVATE);
                SharedPreferences.Editor Editor_base_PNR_status = settings_base_pnr_status.edit();
                Editor_base_PNR_status.clear();
                Editor_base_PNR_status.commit();

                SharedPreferences settings_base_trainschedule = getSharedPreferences("basetrainschedule", MODE_PRIVATE);
                SharedPreferences.Editor Editor_base_schedule = settings_base_trainschedule.edit();
                Editor_base_schedule.clear();
                Editor_base_schedule.commit();


                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        Intent intent = new Intent(SplashActivity.this, NavagationDashboardActivity.class);
                        intent.putExtra("POSITION","");
                        startActivity(intent);
                        finish();
                    }
                }, 4000);
            }
            catch (Exception e)
            {
                // Failures are only logged; doInBackground still returns null, so onPostExecute
                // runs and opens the dashboard either way.
                Log.e("Error: ", e.getMessage());
            }

            return null;
         }

         /**
         * Updating progress bar
         * */
         @Override
         protected void onProgressUpdate(String... progress) {
             // Parses the first progress string as an integer and passes it to the dialog.
             pDialog.setProgress(Integer.parseInt(progress[0]));
         }

        /**
         * After completing background task
         * **/
         @Override
        protected void onPostExecute(String file_url) {
             // Starts the dashboard with no extras; its onCreate then sees null extras, keeps
             // position as "", and shows the dashboard fragment.
             startActivity(new Intent(SplashActivity.this, NavagationDashboardActivity.class));
             finish();
        }

    }

}
