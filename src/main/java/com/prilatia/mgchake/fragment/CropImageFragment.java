/*
 * Shows an image from an http(s) URL (loaded through Glide) or from a local file in a
 * CropImageView. It then saves the area inside the user's four crop points as a PNG. saveImage
 * paints everything outside the quadrilateral white, cuts the result down to the points' bounding
 * box, and writes it under the app's external Downloads folder in "photo". The bitmap field must
 * be loaded before saveImage runs, and for URLs that happens asynchronously.
 */
package com.prilatia.mgchake.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.myinterface.SaveImageToSdcardListener;
import com.prilatia.mgchake.util.ImageSaveUtil;
import com.prilatia.mgchake.view.CropImageView;
import com.google.gson.Gson;
import com.calbevik.common.base.BaseFragment;

public class CropImageFragment extends BaseFragment {
    private String path;
    private CropImageView cimgPhoto;
    /**
     * Null until loading finishes; for URLs it is set in the Glide callback, for files
     * synchronously in initData.
     */
    public Bitmap bitmap;

    /**
     * Used when the system recreates the fragment; the path comes back from the arguments.
     */
    public CropImageFragment() {
    }

    /**
     * The path is also stored in the arguments so a recreated fragment gets it back in initView.
     */
    public CropImageFragment(String path) {
        this.path=path;
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        setArguments(bundle);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_crop_image;
    }

    @Override
    protected void initView() {
        // Reading from the arguments here overwrites the field, so the no-argument constructor
        // path works the same way.
        path = requireArguments().getString("path");
        cimgPhoto=fvbi(R.id.cimg_photo);
    }

    @Override
    protected void initData() {
        // The "http" prefix also matches "https"; anything else is decoded as a file path.
        if (path.startsWith("http")){
            Glide.with(this)
                    .asBitmap().load(path).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            CropImageFragment.this.bitmap=bitmap;
                            cimgPhoto.setImageToCrop(CropImageFragment.this.bitmap);
                        }
                    });
        }else {
            bitmap= BitmapFactory.decodeFile(path);
            cimgPhoto.setImageToCrop(bitmap);
        }
    }

    @Override
    protected void initClick() {

    }

    public void saveImage(SaveImageToSdcardListener saveImageToSdcardListener){
        Path bottomRightMask=new Path();
        // The masks treat p0 as top-left, p1 as top-right, p2 as bottom-right and p3 as
        // bottom-left, and use them directly against the bitmap's width and height, so the points
        // are treated as bitmap pixel coordinates.
        Point[] points=cimgPhoto.getCropPoints();
        Path topLeftMask=new Path();
        // The region between the top and left edges and the edges p1-p0-p3.
        topLeftMask.moveTo(0,0);
        topLeftMask.lineTo(bitmap.getWidth(),0);
        topLeftMask.lineTo(points[1].x,points[1].y);
        topLeftMask.lineTo(points[0].x,points[0].y);
        topLeftMask.lineTo(points[3].x,points[3].y);
        topLeftMask.lineTo(0,bitmap.getHeight());
        topLeftMask.close();

        // This is the region between the right and bottom edges and the edges p1-p2-p3. Together
        // with topLeftMask it covers everything outside the crop.
        bottomRightMask.moveTo(bitmap.getWidth(),0);
        bottomRightMask.lineTo(points[1].x,points[1].y);
        bottomRightMask.lineTo(points[2].x,points[2].y);
        bottomRightMask.lineTo(points[3].x,points[3].y);
        bottomRightMask.lineTo(0,bitmap.getHeight());
        bottomRightMask.lineTo(bitmap.getWidth(),bitmap.getHeight());
        bottomRightMask.close();
        // The original is copied first and white is then painted over both masks. The save/restore
        // around the first clip matters, because clipPath intersects with the current clip and the
        // second mask would otherwise be cut down to the first.
        Bitmap maskedBitmap=Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(),bitmap.getConfig());
        Canvas canvas=new Canvas(maskedBitmap);
        Paint paint=new Paint();
        paint.setAntiAlias(true);

        // 绘制原始图像
        canvas.drawBitmap(bitmap, 0, 0, null);


        // 保存当前画布状态
        canvas.save();

        // 设置剪裁区域
        canvas.clipPath(topLeftMask);

        // 绘制白色背景
        canvas.drawColor(Color.WHITE);

        // 恢复之前的画布状态
        canvas.restore();

        // 设置剪裁区域
        canvas.clipPath(bottomRightMask);

        // 绘制白色背景
        canvas.drawColor(Color.WHITE);



        // Bounding box of the four points, seeded from p0.x and p1.y. Example: points
        // (10,20),(200,15),(210,300),(5,310) give x 5..210 and y 15..310, a 205x295 crop.
        int minx=points[0].x;
        int minY=points[1].y;
        int maxX=0;
        int maxY=0;
        for (Point p:points){
            if (minx>p.x){
                minx=p.x;
            }
            if (minY>p.y){
                minY=p.y;
            }
            if (maxX<p.x){
                maxX=p.x;
            }
            if (maxY<p.y){
                maxY=p.y;
            }
        }

        Log.e("points","minx:"+minx);
        Log.e("points","minY:"+minY);
        Log.e("points","maxX:"+maxX);
        Log.e("points","maxY:"+maxY);
        Log.e("points","points:"+new Gson().toJson(points));

        // createBitmap needs a positive width and height inside maskedBitmap; a box of zero width
        // or height throws.
        Bitmap croppedBitmap= Bitmap.createBitmap(maskedBitmap,minx,minY,maxX-minx,maxY-minY);
        // The file name is the current time in milliseconds, and the listener is passed straight
        // to the save helper.
        ImageSaveUtil.saveBitmapToExternalStorage(croppedBitmap, getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString()+"/photo/"+System.currentTimeMillis()+".png",saveImageToSdcardListener);

    }


}
