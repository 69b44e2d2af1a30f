package com.evnozo.glab.voicerecorder.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;

import java.io.File;
import java.util.ArrayList;

import adapters.FeedbackOptionAdapter;
import app.callbacks.FeedbackSelectionListener;
import ui.paywall.FeedbackBinding;
import imagepicker.ImagePicker;
import imagesource.ImageSource;
import provider.FileUriHelper;

public class Feedback extends AppCompatActivity implements View.OnClickListener {


    public ArrayList<String> feedbackOptions = new ArrayList<>();
    public ArrayList<String> selectedImages = new ArrayList<>();
    public FeedbackOptionAdapter adapter = new FeedbackOptionAdapter();
    public String cameraImagePath = "";
    public FeedbackBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VRApplication.logItemEvent("Feedback", "OnScreenOpen");

        binding = FeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ((ImageButton) findViewById(R.id.btnBack)).setOnClickListener(this);

        binding.imageData.setVisibility(View.INVISIBLE);
        binding.demoImage.setVisibility(View.INVISIBLE);

        selectedImages.clear();

        selectedImages.clear();
        feedbackOptions.clear();
        feedbackOptions.add(getApplicationContext().getResources().getString(R.string.qrNotWorkin));
        feedbackOptions.add(getApplicationContext().getResources().getString(R.string.tooManyAds));
        feedbackOptions.add(getApplicationContext().getResources().getString(R.string.notMoreInfo));
        feedbackOptions.add(getApplicationContext().getResources().getString(R.string.others));

        // The adapter is attached first and then refreshed once the options are set, so the list
        // shows all four entries.
        binding.recycler.setAdapter(adapter);
        adapter.setOptions(getApplicationContext(), feedbackOptions);
        adapter.notifyDataSetChanged();
        adapter.setListener(new FeedbackSelectionListener(this));
        binding.openCamera.setOnClickListener((view) -> {
            try {
                ImagePicker imagePicker = new ImagePicker(this);
                imagePicker.source = ImageSource.GALLERY;
                imagePicker.pick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // The text typed by the user is sent along with the selected options
        binding.submitButton.setOnClickListener((view) -> {
            // Each tap on submit appends the typed text again, so pressing submit twice puts the
            // same text in the list twice.
            if (!binding.editText.getText().toString().isEmpty()) {
                selectedImages.add(binding.editText.getText().toString());
            }
            // The list holds the chosen options plus any typed text. An email is sent only if at
            // least one of these is present.
            if (!selectedImages.isEmpty()) {
                sendEmail();
            } else {
                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.no_feedback_select), Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }

    private void sendEmail() {
        try {
            String[] TO_EMAILS = {"feedback@app.example"};
            ArrayList<Uri> uris = new ArrayList<>();
            uris.clear();
            for (int i = 0; i < selectedImages.size(); i++) {
                uris.add(Uri.fromFile(new File(selectedImages.get(i))));
            }
            Uri uri = null;
            if (!cameraImagePath.isEmpty()) {
                Log.e("CheckImageData===", cameraImagePath);
                File file = new File(cameraImagePath);
                // The authority must match the FileProvider declared in the manifest, which is the
                // package name plus ".provider".
                uri = FileUriHelper.getUriForFile(this, getPackageName() + ".provider", file);
            }
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:"));
            // This replaces the ACTION_SENDTO intent built on the line above, so the ACTION_SEND
            // intent is the one that reaches the chooser.
            emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO_EMAILS);

            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Voice Recorder Feedback");
            // These flags let the mail app chosen by the user open the content Uri attached as
            // EXTRA_STREAM.
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            String body = "";
            // The entries are joined with newlines only when there are one to five of them. For
            // example, two options plus typed text give "a\nb\ntext". With six or more entries the
            // body stays empty.
            if (selectedImages.size() == 1) {
                body = selectedImages.get(0);
            } else if (selectedImages.size() == 2) {
                body = selectedImages.get(0) + "\n" + selectedImages.get(1);
            } else if (selectedImages.size() == 3) {
                body = selectedImages.get(0) + "\n" + selectedImages.get(1) + "\n" + selectedImages.get(2);
            } else if (selectedImages.size() == 4) {
                body = selectedImages.get(0) + "\n" + selectedImages.get(1) + "\n" + selectedImages.get(2) + "\n" + selectedImages.get(3);
            } else if (selectedImages.size() == 5) {
                body = selectedImages.get(0) + "\n" + selectedImages.get(1) + "\n" + selectedImages.get(2) + "\n" + selectedImages.get(3) + "\n" + selectedImages.get(4);
            }
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);

            // The attachment is added only when cameraImagePath is non-empty. The field starts as
            // "", so by default no stream is sent.
            if (!cameraImagePath.isEmpty()) {
                emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            // The message/rfc822 type limits the chooser to apps that handle email messages.
            emailIntent.setType("message/rfc822");
            startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
