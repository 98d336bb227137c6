/*
 * Lets the user build a shareable image. The verse text from the launching intent is laid over a
 * background picture, and the user can drag it, recolor it, resize it and give it a
 * semi-transparent backing. The result is then captured and sent with a share intent. initViews
 * wires the views and the helper listener classes, which reach back into the package-private
 * fields and apply methods here. A background comes either from a built-in drawable decoded by
 * ImageClickListener or from an image URI returned to onActivityResult. Both paths recycle the
 * previous bitmap by casting actualImage's drawable to BitmapDrawable. The done menu item saves
 * shareLayout as a 960x720 JPEG on external storage and shares it through a FileProvider URI.
 */
package com.garneria.lib.core.common.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garneria.lib.core.ColorIds;
import com.garneria.lib.core.DimensionResIds;
import com.garneria.lib.core.DrawableIds;
import com.garneria.lib.core.LayoutResources;
import com.garneria.lib.core.MenuResources;
import com.garneria.lib.core.MipmapResources;
import com.garneria.lib.core.StringResources;
import com.garneria.lib.core.ViewIds;

import java.io.File;
import java.io.FileOutputStream;

public class ShareVerseActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Thumbnail target in pixels, passed to loadSampledBitmap as both the requested width and
     * height.
     */
    int imageSize=200;

    RadioGroup textColorGroup;
    RadioGroup backgroundGroup;
    ImageView actualImage;
    TextView verseText;
    SeekBar transparencySeekBar,textSizeSeekBar;
    LinearLayout innerLayout;
    RelativeLayout shareLayout;

    /**
     * ARGB text colors, picked by the position of the checked button in textColorGroup. The order
     * must match the radio buttons, and there must be at least as many entries as buttons.
     */
    int[] textColors=new int[] {0xD0008080,0xB00000FF,0xD0800000,0xFF000000,0xFFFFFFFF,0xD0FF0000};

    /**
     * Each id becomes one tile in the picker strip, in this order. The email mipmap id is treated
     * as a marker and gives the "+ Image" tile instead of a thumbnail.
     */
    int[] shareIds= new int[] {DrawableIds.share3,DrawableIds.share2,DrawableIds.share1,
            DrawableIds.share4,DrawableIds.share5,DrawableIds.share6,DrawableIds.share7,
            DrawableIds.share8,MipmapResources.email};

    /**
     * Initialize The Views
     */
    private void initViews(){
        // Fixes the activity to whatever orientation the display has now, so turning the device
        // does not switch layouts while the user edits.
        lockOrientation();

        // The launching intent must carry an "info" string, which is shown as HTML.
        String info= getIntent().getExtras().getString("info");
        textColorGroup=(RadioGroup)findViewById(ViewIds.textcolorgroup);
        textColorGroup.setOnCheckedChangeListener(this);
        backgroundGroup=(RadioGroup)findViewById(ViewIds.textbackgroudgroup);
        backgroundGroup.setOnCheckedChangeListener(this);

        actualImage=(ImageView)findViewById(ViewIds.actual_image);
        verseText=(TextView)findViewById(ViewIds.verse);
        verseText.setText(Html.fromHtml(info));
        verseText.setGravity(Gravity.CENTER);
        verseText.setOnTouchListener(new DragTouchListener(this));

        transparencySeekBar=(SeekBar) findViewById(ViewIds.transparency);
        transparencySeekBar.setMax(255);
        transparencySeekBar.setProgress(50);
        // The seek bar listener is attached only at the end of initViews, so the starting alpha is
        // applied directly here. backgroundGroup must already be found, because applyTransparency
        // reads it.
        applyTransparency(50);

        textSizeSeekBar=(SeekBar)findViewById(ViewIds.textsizecontrol);
        // The progress is set before the maximum is lowered to 60. The value 15 fits under both
        // the default maximum and the new one.
        textSizeSeekBar.setProgress(15);
        textSizeSeekBar.setMax(60);
        applyTextSize(15);

        shareLayout=(RelativeLayout)findViewById(ViewIds.shareimage);
        innerLayout=(LinearLayout) findViewById(ViewIds.innnerlayout);

        // Every tile is 65dp square with 2-pixel margins. Its view id is set to the resource id so
        // ImageClickListener can decode the matching resource from v.getId().
        for(int imageId : shareIds){
            View image=null;
            if(imageId!=MipmapResources.email){
                image= new ImageView(getApplicationContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        getResources().getDimensionPixelSize(DimensionResIds.margin_65dp),
                        getResources().getDimensionPixelSize(DimensionResIds.margin_65dp));
                params.setMargins(2,2,2,2);

                image.setId(imageId);
                image.setLayoutParams(params);
                ((ImageView)image).setImageBitmap(loadSampledBitmap(imageId,imageSize,imageSize));
                ((ImageView)image).setScaleType(ImageView.ScaleType.CENTER_CROP);

                image.setOnClickListener(new ImageClickListener(this));

            }
            else{
                // The marker id gets a colored text tile that opens ImagePickListener instead of a
                // thumbnail.
                image= new TextView(getApplicationContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        getResources().getDimensionPixelSize(DimensionResIds.margin_65dp),
                        getResources().getDimensionPixelSize(DimensionResIds.margin_65dp));
                params.setMargins(2,2,2,2);
                image.setId(imageId);
                image.setLayoutParams(params);
                ((TextView)image).setBackgroundColor(ContextCompat.getColor(this, ColorIds.liteappcolor));
                ((TextView)image).setPadding(1,1,1,1);
                ((TextView)image).setText("+\nImage");
                ((TextView) image).setTextColor(ContextCompat.getColor(this, ColorIds.white));
                ((TextView)image).setGravity(Gravity.CENTER);

                image.setOnClickListener(new ImagePickListener(this));
            }

            innerLayout.addView(image);
        }

        // These listeners are attached after the starting values are set, so the set-up calls
        // above do not pass through them.
        transparencySeekBar.setOnSeekBarChangeListener(new TransparencyListener(this));
        textSizeSeekBar.setOnSeekBarChangeListener(new TextSizeListener(this));

    }

    /**
     * Alpha is the seek bar progress, 0 to 255. If the checked background button is the group's
     * first child, the backing is white; any other index gives black. For example, progress 50
     * with the first button gives Color.argb(50,255,255,255).
     */
    final void applyTransparency(int transparency){
        if(backgroundGroup.indexOfChild(backgroundGroup.findViewById(backgroundGroup.getCheckedRadioButtonId()))==0){
            verseText.setBackgroundColor(Color.argb(transparency, 255, 255, 255));
        }else{
            verseText.setBackgroundColor(Color.argb(transparency, 0, 0, 0));
        }
    }

    final void applyTextSize(int size){
        // The single-argument setTextSize takes scaled pixels (sp), so the 0–60 seek bar range
        // maps directly to sp.
        verseText.setTextSize(size);
    }

    /**
     * Locks the activity to its current orientation.
     */
    private void lockOrientation(){
        Display display=((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int rotation=display.getRotation();
        // Rotation 0 and 180 map to portrait and reverse portrait, and 90 maps to landscape. The
        // default branch covers ROTATION_270 as reverse landscape.
        switch (rotation) {
            case Surface.ROTATION_0:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Surface.ROTATION_90:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Surface.ROTATION_180:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
        }
    }


    /**
     * Sets the ImageView Bitmap according to selected image in gallery
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result with RESULT_OK is treated as a picked image, whatever its request code.
        if (resultCode == RESULT_OK) {

            String imgDecodableString=null;
            Uri selectedImage = data.getData();
            // The MediaStore DATA column gives a filesystem path, which is then decoded as a whole
            // file.
            String[] filePathColumn = { MediaStore.Images.Media.DATA };

            // Get the cursor
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            try {

                // Move to first row
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                    imgDecodableString = cursor.getString(columnIndex);
                }
                // The image is decoded at full size without sampling. An OutOfMemoryError here is
                // caught below before the old bitmap is recycled.
                Bitmap bitmap= BitmapFactory.decodeFile(imgDecodableString);
                if(bitmap!=null){
                    // Recycles the old bitmap, if there is one, before replacing it to free memory;
                    // this assumes the current drawable is a BitmapDrawable.
                    if(actualImage!=null && actualImage.getDrawable()!=null) ((BitmapDrawable)actualImage.getDrawable()).getBitmap().recycle();
                    if(actualImage!=null) actualImage.setImageBitmap(bitmap);
                }else{
                    Toast.makeText(this,"Unable to find "+imgDecodableString,Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                Toast.makeText(this, "Cannot Import the image.", Toast.LENGTH_LONG).show();
            }catch(OutOfMemoryError error){
                Toast.makeText(this,error.getMessage(), Toast.LENGTH_LONG).show();
            }finally {
                if(cursor!=null) cursor.close();
            }
        }

    }


    /**
     * Checked Listener and Applies Changes
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A text color change recolors the text. A background change reapplies the current seek
        // bar alpha so the new backing color shows at once.
        if(group.getId()==ViewIds.textcolorgroup){
            applyTextColor(checkedId);
        }else {
            applyTransparency(transparencySeekBar.getProgress());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views by id.
        setContentView(LayoutResources.shareview);
        Toolbar toolbar = (Toolbar)findViewById(ViewIds.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        initViews();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuResources.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the ImageView's reference to its drawable when the activity ends.
        actualImage.setImageDrawable(null);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow behaves like the back key.
        if(id==android.R.id.home){
            onBackPressed();
            return true;
        }
        else if(id==ViewIds.done){
            //Memory Critical Region
            ProgressDialog dialog=new ProgressDialog(this);
            dialog.setMessage("Please wait..");
            // The save runs on the calling thread between show and dismiss.
            dialog.show();


            File file=saveShareImage();
            dialog.dismiss();

            // A null file means there was no image or the write failed. The toast has already been
            // shown, so nothing is shared.
            if(file!=null){
                // The authority is the package name plus ".provider". It must match the authority
                // of the app's registered FileProvider or getUriForFile throws.
                Uri uri= FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider",file);

                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_STREAM, uri);
                // Without this flag the receiving app could not read the content URI.
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.setType("image/jpeg");
                startActivity(Intent.createChooser(i, "Share Verse"));
            }

            return true;
        }
        else{
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Applies The TextColor according to the checkedId
     * @param checkedId id of the checked radio button
     */
    private void applyTextColor(int checkedId){
        // Uses the child position of the checked button, not its id. For example, the third button
        // gives index 2 and textColors[2].
        int index=textColorGroup.indexOfChild(textColorGroup.findViewById(checkedId));
        verseText.setTextColor(textColors[index]);
    }


    /**
     * Decodes a resource downsampled to about the requested size.
     * @param resourcesId resource to decode
     * @param reqWidth requested width
     * @param reqHeight requested height
     * @return the decoded bitmap
     */

    public Bitmap loadSampledBitmap(int resourcesId,int reqWidth,int reqHeight){

        // The first decode reads only the bounds into options.outWidth and outHeight. The second
        // decode uses the sample size worked out from them.
        BitmapFactory.Options options= new BitmapFactory.Options();
        options.inJustDecodeBounds=true;
        Bitmap bitmap=BitmapFactory.decodeResource(getResources(),resourcesId,options);

        options.inSampleSize=calculateInSampleSize(options,reqWidth,reqHeight);
        options.inJustDecodeBounds=false;
        bitmap=BitmapFactory.decodeResource(getResources(),resourcesId,options);
        return bitmap;
    }

    /**
     * Save Share Image To Memory And Share It
     */
    private File  saveShareImage(){
        // Returns the written JPEG, or null when no background is set or the write throws.
        File file=null;
        boolean saved=true;

        Drawable drawable=actualImage.getDrawable();

        if(drawable!=null){
            // The toolbar is hidden for the capture and made visible again at the end in both
            // branches.
            findViewById(ViewIds.toolbar).setVisibility(View.GONE);
            shareLayout.setDrawingCacheEnabled(true);
            shareLayout.buildDrawingCache();
            // The capture is always scaled to exactly 960x720, so the layout's aspect ratio is not
            // kept.
            Bitmap bitmap=Bitmap.createScaledBitmap(shareLayout.getDrawingCache(), 960, 720, true);

            // The files go to external storage under the default_location folder, in a share
            // subfolder. mkdirs creates the path if it is missing.
            File cacheFile = new File( Environment.getExternalStorageDirectory() + "/"+getString(StringResources.default_location)+"/share/");
            cacheFile.mkdirs();
            // The name is the current time in milliseconds. Any existing file with that name is
            // deleted first.
            String name=System.currentTimeMillis()+".jpg";
            file=new File(cacheFile,name);
            if (file.exists()) file.delete();
            // Try-with-resources closes the stream after the JPEG is written at quality 85.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
                out.flush();
            } catch (Exception e) {
                // A failed write clears saved, so the file is not returned even though it was
                // created.
                saved=false;
                Toast.makeText(getApplication(),"Something Went Wrong check if you have Enough Memory",Toast.LENGTH_LONG).show();
            }


        }else{
            saved=false;
            Toast t=Toast.makeText(getApplication(),"Please Select An Image First",Toast.LENGTH_LONG);
            t.setGravity(Gravity.CENTER,0,0);
            t.show();
        }
        // This runs in both branches, so the drawing cache is always switched off again.
        shareLayout.setDrawingCacheEnabled(false);
        findViewById(ViewIds.toolbar).setVisibility(View.VISIBLE);

        return (saved?file:null);
    }

    /**
     * Used Resize Bitmap
     * @param options options holding the decoded bounds
     * @param reqWidth requested width
     * @param reqHeight requested height
     * @return the sample size
     */

    public int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight){
        // Uses the outHeight and outWidth from a bounds-only decode. If both fit inside the
        // request, the sample size stays 1.
        int height=options.outHeight;
        int width=options.outWidth;
        int inSampleSize=1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Use the ratio of the shorter side
            inSampleSize = width>height ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }


    /**
     * Press point inside verseText in pixels. DragTouchListener writes it on ACTION_DOWN and reads
     * it on ACTION_MOVE.
     */
    int touchOffsetX,touchOffsetY;


}
