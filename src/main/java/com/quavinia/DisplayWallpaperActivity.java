/*
 * Shows one wallpaper image whose URL arrives in the "image_url" intent extra and lets the user
 * hand it to the system. onCreate starts a Picasso load into imageTarget, whose callback fills
 * both the ImageView and imageBitmap. The set-wallpaper button goes ahead only once imageBitmap is
 * non-null. If storage write permission is still needed, it is requested first, and
 * onRequestPermissionsResult resumes with setWallpaper when it is granted. setWallpaper stores the
 * bitmap in MediaStore through getImageUri and fires an ACTION_ATTACH_DATA intent.
 */
package com.quavinia;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.quavinia.utilies.Utility;

import java.io.ByteArrayOutputStream;

public class DisplayWallpaperActivity extends Activity {
    /**
     * Request code passed to Utility.requestOnePermission and matched in
     * onRequestPermissionsResult, so the answer can be tied to the storage request.
     */
    private static final int WRITE_STORAGE_PERMISSION_REQUEST = 1000;
    String imageUrl;
    TextView tvSetWallpaper;
    ImageView imageView;
    /**
     * Null until Picasso's onBitmapLoaded runs. While it is null the click handler shows an error
     * toast instead of saving, for example on a tap before the download ends or after it failed.
     */
    Bitmap imageBitmap;
    /**
     * Picasso holds a Target only weakly, so this field keeps it until the bitmap arrives.
     */
    Target imageTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_wallpaper);

        Bundle b=getIntent().getExtras();
        // getExtras() is used without a null check, so the launching intent must carry extras.
        imageUrl=b.getString("image_url");

        imageView= (ImageView) findViewById(R.id.iv_wallpaper);
        // The anonymous Target is assigned to the field inside the call, so a strong reference
        // exists for the whole load.
        Picasso.with(this).load(imageUrl).into(imageTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                imageView.setImageBitmap(bitmap);
                imageBitmap=bitmap;
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {}

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });
        tvSetWallpaper= (TextView) findViewById(R.id.tv_set_wallpaper);
        tvSetWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (imageBitmap != null) {
                    // The permission is asked for only where Utility reports that runtime
                    // permissions apply and it is not yet granted; in every other case the image
                    // is saved at once.
                    if (Utility.isNeedRuntimePermission() && !Utility.isPermissionGranted(DisplayWallpaperActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Utility.requestOnePermission(DisplayWallpaperActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, "يجب السماح بإذن الذاكرة", WRITE_STORAGE_PERMISSION_REQUEST);
                    } else {
                        setWallpaper();
                    }
                } else {
                    Toast.makeText(DisplayWallpaperActivity.this,"خطأ عند جعل صورة الخلفية",Toast.LENGTH_SHORT).show();
                }
            }
        });

        Typeface customFont= Typeface.createFromAsset(getAssets(), "fonts/DroidSansArabic.otf");
        tvSetWallpaper.setTypeface(customFont);
    }
    private void setWallpaper() {

        // getImageUri writes the bitmap into the shared image store, which is why write permission
        // is checked before this path is reached.
        Uri imageUri = getImageUri(imageBitmap);

        if(imageUri!=null){
            // ACTION_ATTACH_DATA with an image MIME type lets the system offer apps that can take
            // the image.
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("jpg", "image/*");
            startActivityForResult(intent, 1);
        }
        else{
            Toast.makeText(DisplayWallpaperActivity.this,"خطأ عند جعل الصورة الخلفية",Toast.LENGTH_SHORT).show();
        }
    }
    public Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, "way-to-allah-wallpaper", null);
        // insertImage returns null when the image could not be stored
        if (path == null) {
            return null;
        }
        return Uri.parse(path);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        Log.e("result","onRequestPermissionsResult");
        // Only the storage request code is handled; answers for any other code are ignored.
        switch (requestCode) {
            case WRITE_STORAGE_PERMISSION_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0  && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant retries the same path the button would have taken; imageBitmap was
                    // already non-null when the request was made.
                    setWallpaper();

                } else {
                    Toast.makeText(this, "يجب السماح بإذن الذاكرة", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

}
