/*
 * A single full-screen button opens the gallery picker. The chosen image is decoded into the
 * shared AppConfig.selectedBitmap, and only after that is the photo screen started, so the bitmap
 * is already stored when that screen begins. A cancelled pick or a failed open leaves this screen
 * showing.
 */
package com.bravirex.dragon.photoeditor.Dragonphotoframe;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileNotFoundException;

import unnamed.AppConfig;

/**
 * Launcher: asks the gallery for a photo and opens the photo screen with it.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button pickButton = new Button(this);
        pickButton.setText("Pick a photo");
        pickButton.setOnClickListener(this);
        setContentView(pickButton);
    }

    @Override
    public void onClick(View v) {
        // Request code 1 is never checked in onActivityResult, so any OK result that carries data
        // is treated as a pick.
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data does nothing here.
        if (resultCode == RESULT_OK && data != null) {
            try {
                AppConfig.selectedBitmap = BitmapFactory.decodeStream(
                        getContentResolver().openInputStream(data.getData()));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Returning here skips starting the next screen, so that screen never opens after
                // a failed open.
                return;
            }
            startActivity(new Intent(this, ImageEditActivity.class));
        }
    }
}
