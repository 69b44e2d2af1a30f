/*
 * Runs a feedback screen that lists four fixed complaint options, lets the user pick one gallery
 * image, and sends the chosen options plus typed text by email. onCreate fills the option list and
 * hands it to the adapter, along with a FeedbackSelectionListener built on this activity. The
 * image pick returns through onActivityResult, which copies the image into the cache and records
 * its path in pickedImagePath. The submit button gathers entries and calls sendEmail, so an image
 * is attached only if it was picked before submit is tapped.
 */
package com.evnozo.glab.voicerecorder.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import adapters.FeedbackOptionAdapter;
import app.callbacks.FeedbackSelectionListener;
import ui.paywall.FeedbackBinding;
import imagepicker.ImagePicker;
import imagesource.ImageSource;

public class Feedback extends AppCompatActivity implements View.OnClickListener {


    /**
     * Labels shown in the list, in the order they are added in onCreate.
     */
    public ArrayList<String> feedbackOptions = new ArrayList<>();
    /**
     * Read on each submit tap; within this class it is only ever cleared, in onCreate.
     */
    public ArrayList<String> selectedOptions = new ArrayList<>();
    public FeedbackOptionAdapter adapter = new FeedbackOptionAdapter();
    /**
     * Empty means no image yet; onActivityResult sets it to the cache copy's path only after the
     * copy succeeds.
     */
    public String pickedImagePath = "";
    public FeedbackBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VRApplication.logItemEvent("Feedback", "OnScreenOpen");

        // The binding must be inflated and set as content before any binding field below is
        // touched.
        binding = FeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ((ImageButton) findViewById(R.id.btnBack)).setOnClickListener(this);

        // The preview stays hidden until an image pick succeeds; onActivityResult then makes both
        // views visible.
        binding.imageData.setVisibility(View.INVISIBLE);
        binding.demoImage.setVisibility(View.INVISIBLE);

        selectedOptions.clear();

        selectedOptions.clear();
        feedbackOptions.clear();
        feedbackOptions.add(getApplicationContext().getResources().getString(R.string.qrNotWorkin));
        feedbackOptions.add(getApplicationContext().getResources().getString(R.string.tooManyAds));
        feedbackOptions.add(getApplicationContext().getResources().getString(R.string.notMoreInfo));
        feedbackOptions.add(getApplicationContext().getResources().getString(R.string.others));

        // The adapter gets the context and the four labels before notifyDataSetChanged, so its
        // first draw shows them.
        binding.list.setAdapter(adapter);
        adapter.setOptions(getApplicationContext(), feedbackOptions);
        adapter.notifyDataSetChanged();
        adapter.setListener(new FeedbackSelectionListener(this));
        // This button opens the gallery, not the camera, since source is set to GALLERY; the
        // picked image comes back in onActivityResult under ImagePicker.REQUEST_CODE.
        binding.openCamera.setOnClickListener((view) -> {
            try {
                ImagePicker imagePicker = new ImagePicker(this);
                imagePicker.source = ImageSource.GALLERY;
                imagePicker.pick();
            } catch (Exception e) {
                // A failed launch is only logged, and the screen stays as it was.
                e.printStackTrace();
            }
        });
        // The text typed by the user is sent along with the selected options
        binding.submitButton.setOnClickListener((view) -> {
            // The mail's entries are the chosen options plus the typed text, gathered anew on each
            // tap, so submitting twice does not add the text twice.
            ArrayList<String> entries = new ArrayList<>(selectedOptions);
            if (!binding.input.getText().toString().isEmpty()) {
                entries.add(binding.input.getText().toString());
            }
            // An email is sent only if at least one entry is present.
            if (!entries.isEmpty()) {
                sendEmail(entries);
            } else {
                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.no_feedback_select), Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // btnBack is the only view registered with this listener, so any other id does nothing.
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }

    /**
     * The image picked in the gallery is copied into the cache, where the ".provider" FileProvider
     * can share it with the mail app.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick, or a result without a Uri are ignored and leave
        // pickedImagePath unchanged.
        if (requestCode == ImagePicker.REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The file name is fixed, so each new pick overwrites the last one and only the latest
            // image is kept.
            File file = new File(getCacheDir(), "feedback_image.jpg");
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                pickedImagePath = file.getPath();
                binding.demoImage.setImageURI(Uri.fromFile(file));
                binding.imageData.setVisibility(View.VISIBLE);
                binding.demoImage.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void sendEmail(ArrayList<String> entries) {
        try {
            String[] TO_EMAILS = {"feedback@app.example"};
            ArrayList<Uri> uris = new ArrayList<>();
            uris.clear();
            for (int i = 0; i < entries.size(); i++) {
                uris.add(Uri.fromFile(new File(entries.get(i))));
            }
            Uri uri = null;
            if (!pickedImagePath.isEmpty()) {
                Log.e("CheckImageData===", pickedImagePath);
                File file = new File(pickedImagePath);
                // A content Uri under the package's ".provider" authority lets the mail app read
                // the cache file, with the read grant added below.
                uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            }
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:"));
            // ACTION_SEND is the intent actually sent, and it carries the EXTRA_STREAM attachment.
            emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO_EMAILS);

            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Voice Recorder Feedback");
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The entries are joined with newlines. For example, two options plus typed text give
            // "a\nb\ntext".
            String body = TextUtils.join("\n", entries);
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);

            // The attachment is added only when pickedImagePath is non-empty, that is once an image
            // has been picked.
            if (!pickedImagePath.isEmpty()) {
                emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            // The rfc822 type limits the chooser to apps that handle mail messages.
            emailIntent.setType("message/rfc822");
            startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
        } catch (Exception e) {
            // Any failure in building or starting the intent is only logged, and no mail is sent.
            e.printStackTrace();
        }
    }
}
