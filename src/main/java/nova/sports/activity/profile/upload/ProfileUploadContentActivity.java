/*
 * Lets the user pick a piece of content and upload it, with an optional caption, as a multipart
 * POST authorised by the stored profile's session token. A tap on the upload area opens the system
 * picker when the network is up. onActivityResult turns the result into a File, either from the
 * media store path or by copying the content stream into a temporary file. checkNetworkServices
 * then passes that file to addGsonUploadContentRequest, which shows a progress overlay, advances a
 * bar as bytes are sent and reports the outcome in a snackbar. An inbox broadcast receiver, live
 * between onResume and onPause, refreshes the unread badge.
 */
package nova.sports.activity.profile.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

import nova.sports.R;
import nova.sports.activity.common.BaseActivity;
import nova.sports.activity.profile.inbox.ProfileInboxActivity;
import nova.sports.common.debug.Debugger;
import nova.sports.common.utils.Utils;
import nova.sports.common.utils.inbox.ViewInvalidator;
import nova.sports.database.profile.ProfileTable;
import nova.sports.network.parser.profile.upload.ProfileUploadContentParser;

public class ProfileUploadContentActivity extends BaseActivity {

    /**
     * Log tag passed to every Debugger call in this class.
     */
    private String TAG = ProfileUploadContentActivity.class.getSimpleName();

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;
    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;
    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.uploadTextEditText)
    public EditText uploadTextEditText;
    @BindView(R.id.uploadContentRelativeLayout)
    public RelativeLayout uploadContentRelativeLayout;
    @BindView(R.id.notificationTextView)
    public TextView notificationTextView;

    /**
     * Request code for the picker. onActivityResult ignores results that carry any other code.
     */
    private final int IMAGE_PICKER_SELECT = 1;
    /**
     * Holds only the most recently shown snackbar, which is the one onDestroy dismisses.
     */
    private Snackbar snackBar;
    /**
     * Temporary copy made when the picker result has no media store path. The offline branch and
     * both upload callbacks delete it, and it keeps pointing at the last copy made.
     */
    private File streamTemporaryFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_profile_upload_content);
        // Binding must follow setContentView, because the fields are looked up in the layout just
        // set. It must also come before initToolBar and initLayout, which use those fields.
        ButterKnife.bind(this);

        initToolBar();
        initLayout();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so the badge is only updated while the screen is
        // in the foreground. The two calls must stay paired, since unregistering a receiver that
        // is not registered throws.
        registerReceiver(inboxBroadcastReceiver, new IntentFilter("gr.mobile.novasports.InboxService"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(inboxBroadcastReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the last snackbar so it is not left attached to a destroyed activity; earlier
        // ones are no longer referenced here.
        if (snackBar != null) {
            snackBar.dismiss();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item closes this screen and returns to whatever started it.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return true;
        }//end of switch
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Empty means there is nothing to upload; null means an item was picked but has no
        // readable path. The code below handles the two cases differently.
        String filePath = "";
        // If the code does not match or the pick was cancelled, filePath stays empty and the
        // method ends without uploading.
        if (requestCode == IMAGE_PICKER_SELECT) {
            //check to see if the image was selected
            if (resultCode == RESULT_OK) {
                //get the path for the image
                String[] projection = {MediaStore.Images.Media.DATA};
                Uri cursorSelectedImage = data.getData();
                // Asks the media store for the file path column of the chosen item. The cursor may
                // be null or empty when the item is not a local media store entry.
                Cursor cursor = getContentResolver()
                        .query(cursorSelectedImage, projection, null, null, null);
                // Reset to null so that a missing cursor, a missing row or a null column value all
                // fall through to the stream copy branch.
                filePath = null;
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        filePath = cursor.getString(cursor.getColumnIndex(projection[0]));
                    }
                    cursor.close();
                }
            }//end of if
        }//end of if
        if (filePath != null) {
            // A non-empty path is uploaded straight from disk, with no temporary file.
            if (!filePath.equals("")) {
                //the selected image exists in the MediaStore
                checkNetworkServices(new File(filePath));
            }//end of if
        } else {
            // no file path is available, so copy the selected content to a temporary file
            try {
                Uri selectedImageUri = data.getData();
                InputStream is = getContentResolver().openInputStream(selectedImageUri);

                // The copy is named after the current time in milliseconds with a .jpg suffix
                // under the public DCIM folder, for example 123456.jpg, whatever the real content
                // type. The extension sent with the upload is taken from this name.
                streamTemporaryFile = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM) + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                copyInputStreamToFile(is, streamTemporaryFile);
                checkNetworkServices(streamTemporaryFile);
            } catch (FileNotFoundException e) {
                // Reached when the content resolver cannot open the selected item; nothing is
                // uploaded.
                Debugger.LogError(TAG, e.toString());
            }
        }//end of else
    }

    private void initToolBar() {
        // The toolbar is installed as the action bar, whatever the theme provided before.
        setSupportActionBar(mToolBar);
        // getSupportActionBar can return null, so every setting is guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.upload_content_action_bar_title);
        }
    }

    private void initLayout() {

        uploadContentRelativeLayout.setOnClickListener(onUploadContentPhotoAndVideoClickListener);
        // Determinate mode lets onProgress show bytes sent against the total.
        progressBar.setIndeterminate(false);

        // Draws the current inbox badge once at start; later changes arrive through the broadcast
        // receiver.
        ViewInvalidator.onInboxInvalidator(notificationTextView);
        notificationFrameLayout.setOnClickListener(onNotificationClickListener);

    }

    /**
     * Opens a picker for content of any type. The result comes back to onActivityResult under
     * IMAGE_PICKER_SELECT.
     */
    View.OnClickListener onUploadContentPhotoAndVideoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The network is checked here before the picker opens and again in
            // checkNetworkServices before the upload, since it can drop while the picker is open.
            if (Utils.isNetworkAvailable(ProfileUploadContentActivity.this)) {
                //launch the image picker
                Intent intent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                //set up the particular type of image that we want to select
                intent.setType("*/*");
                //start the activity and wait for the result
                startActivityForResult(intent, IMAGE_PICKER_SELECT);
            } else {
                snackBar = Snackbar.with(ProfileUploadContentActivity.this)
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(true)
                        .text(getResources().getString(R.string.no_internet));
                SnackbarManager.show(snackBar);
            }
        }//end of onClick()
    };//end of onUploadContentPhotoAndVideoClickListener

    /**
     * Opens the inbox screen when the notification badge is tapped.
     */
    public View.OnClickListener onNotificationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ProfileUploadContentActivity.this, ProfileInboxActivity.class);
            startActivity(intent);
        }
    };//end of onNotificationClickListener

    /**
     * Only broadcasts carrying the UPDATED extra refresh the badge, and none do once the activity
     * is finishing.
     */
    public BroadcastReceiver inboxBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("UPDATED") && !isFinishing()) {
                ViewInvalidator.onInboxInvalidator(notificationTextView);
            }
        }
    };//end of inboxBroadcastReceiver()

    /**
     * Sits between picking and uploading. It uploads when a network is available. Otherwise it
     * shows the no-internet snackbar and deletes the file only if it is the temporary copy, so a
     * media store original is never removed.
     */
    private void checkNetworkServices(File file) {
        if (Utils.isNetworkAvailable(this)) {
            addGsonUploadContentRequest(file);
        } else {
            snackBar = Snackbar.with(this)
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .color(getResources().getColor(R.color.bg_search_layout))
                    .type(SnackbarType.MULTI_LINE)
                    .animation(true)
                    .text(getResources().getString(R.string.no_internet));
            SnackbarManager.show(snackBar);
            if (file.equals(streamTemporaryFile)) {
                streamTemporaryFile.delete();
            }
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns zero or less, then closes both
     * streams in finally whether or not the copy worked.
     */
    private void copyInputStreamToFile(InputStream in, File file) {
        OutputStream out = null;

        try {
            // Parent folders are created only when the target file does not exist yet.
            if (!file.exists())
                file.getParentFile().mkdirs();

            out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy removes the partial file; the exception is printed and not rethrown.
            file.delete();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    public void addGsonUploadContentRequest(File file) {
        // Shows the progress overlay. The exception branch below and both response callbacks hide
        // it again.
        networkingProgressRelativeLayout.setVisibility(View.VISIBLE);

        String postUrl = "https://www.sportsapp.example/nsmobile/v3/account/UploadPhotoVideo/?AccessToken={ACCESSTOKEN}";
        // The placeholder is replaced by the stored profile's session token, URL-encoded so
        // characters such as + or / survive in the query string.
        postUrl = postUrl.replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));

        if(file != null) {
            // build the multipart request
            RequestParams requestParams = new RequestParams();
            try {
                // The extension is the text after the last dot of the absolute path. For example,
                // /sdcard/DCIM/123.jpg splits into /sdcard/DCIM/123 and jpg, giving jpg; a path
                // with no dot sends the whole path.
                String[] array = file.getAbsolutePath().split("\\.");
                requestParams.put("extension", array[array.length - 1]);
                // The caption is optional and is sent as an empty string when the editable is
                // null.
                requestParams.put("text", uploadTextEditText.getEditableText() == null ? "" : uploadTextEditText.getEditableText().toString());
                // Adding the file throws FileNotFoundException when it is absent, for example
                // after a failed copy deleted the temporary file. The upload is then abandoned
                // with a message.
                requestParams.put("file", file);
            } catch (FileNotFoundException e) {
                Debugger.LogError(TAG, e.toString());
                networkingProgressRelativeLayout.setVisibility(View.GONE);
                snackBar = Snackbar.with(ProfileUploadContentActivity.this)
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(true)
                        .text(getResources().getString(R.string.cannot_retrieve_file));
                SnackbarManager.show(snackBar);
                return;
            }
            // send request
            AsyncHttpClient client = new AsyncHttpClient();
            // AsyncHttpClient sends the request asynchronously and reports back through onSuccess,
            // onFailure and onProgress below.
            client.post(postUrl, requestParams, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Debugger.LogDesc(TAG, String.valueOf(statusCode));
                    Debugger.LogDesc(TAG, "RESPONSE: " + new String(responseBody));

                    // Success is decided by the parsed body's own flag, not the HTTP status, so a
                    // 2xx reply whose flag is false still shows the generic error.
                    ProfileUploadContentParser profileUploadContentParser = new Gson().fromJson(new String(responseBody), ProfileUploadContentParser.class);
                    if (profileUploadContentParser.isSuccess()) {
                        snackBar = Snackbar.with(ProfileUploadContentActivity.this)
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .animation(true)
                                .text(getResources().getString(R.string.upload_content_success));
                        SnackbarManager.show(snackBar);
                    } else {
                        snackBar = Snackbar.with(ProfileUploadContentActivity.this)
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .animation(true)
                                .text(getResources().getString(R.string.generic_error));
                        SnackbarManager.show(snackBar);
                    }

                    // The overlay is hidden and the caption cleared whatever the parsed outcome.
                    networkingProgressRelativeLayout.setVisibility(View.GONE);
                    uploadTextEditText.setText("");
                    //delete temporary file
                    if (streamTemporaryFile != null) {
                        streamTemporaryFile.delete();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                    Debugger.LogDesc(TAG, String.valueOf(statusCode));

                    // Non-2xx replies and transport errors land here. Unlike on success, the
                    // caption is left in place.
                    networkingProgressRelativeLayout.setVisibility(View.GONE);

                    snackBar = Snackbar.with(ProfileUploadContentActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                    //delete temporary file
                    if (streamTemporaryFile != null) {
                        streamTemporaryFile.delete();
                    }
                }

                @Override
                public void onProgress(final long bytesWritten, final long totalSize) {
                    super.onProgress(bytesWritten, totalSize);

                    // Progress can be reported off the main thread, so the view updates are posted
                    // to the UI thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Both sizes are cast to int for the bar. With totalSize 2000 and
                            // bytesWritten 500, the bar stands at a quarter.
                            progressBar.setMax((int) totalSize);
                            progressBar.setProgress((int) bytesWritten);
                        }
                    });

                }
            });
        }else {
            // A null file skips the request and only reports that the file could not be retrieved.
            snackBar = Snackbar.with(ProfileUploadContentActivity.this)
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .color(getResources().getColor(R.color.bg_search_layout))
                    .type(SnackbarType.MULTI_LINE)
                    .animation(true)
                    .text(getResources().getString(R.string.cannot_retrieve_file));
            SnackbarManager.show(snackBar);
        }
    }


}
