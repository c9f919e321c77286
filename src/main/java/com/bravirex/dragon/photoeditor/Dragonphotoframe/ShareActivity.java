/*
 * Lays out the bitmap held in Image_Edit_Screen.sharedBitmap above a Share button. On click it
 * sends Image_Edit_Screen.savedFile as a JPEG stream through the system chooser. Both statics are
 * only read here, so they must be set before this screen starts.
 */
package com.bravirex.dragon.photoeditor.Dragonphotoframe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the picture the effects screen saved, with a button that shares the saved file.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.color.colorPrimary);
        ImageView image = new ImageView(this);
        image.setImageBitmap(Image_Edit_Screen.sharedBitmap);
        // Height 0 with weight 1 gives the picture all the height the button leaves, which keeps
        // the button visible at the bottom.
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button share = new Button(this);
        share.setText("Share");
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/jpeg");
                send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(Image_Edit_Screen.savedFile));
                // The chooser asks the user every time rather than reusing a default app.
                startActivity(Intent.createChooser(send, "Share"));
            }
        });
        layout.addView(share);
        setContentView(layout);
    }
}
