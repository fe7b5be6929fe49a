/*
 * ImageView that draws itself with rounded corners: each draw renders the normal image into an
 * offscreen bitmap the size of the view, erases the four areas outside the corner arcs, and copies
 * the result to the real canvas. The radii are reset to half the width and half the height on
 * every draw, so the arcs meet and the image is clipped to the ellipse filling the view. The
 * corner methods read those radii and rely on being called after they are set.
 */
package com.fentetix.android.fentetix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundAngleImageView  extends ImageView {
	   private Paint cornerPaint;
	    private Paint layerPaint;
	    /**
	     * These starting values are overwritten in draw before any corner is drawn.
	     */
	    private int cornerWidth = 5;
	    private int cornerHeight = 5;

	    public RoundAngleImageView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        initPaints(context, attrs);
	    }

	    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	        initPaints(context, attrs);
	    }

	    private void initPaints(Context context,AttributeSet attrs){
	        cornerPaint = new Paint();
	        cornerPaint.setColor(0xffffffff);
	        cornerPaint.setAntiAlias(true);
	        // DST_OUT removes destination pixels wherever the path paints, so the colour only
	        // matters as coverage and each filled corner becomes transparent.
	        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

	        layerPaint = new Paint();
	        layerPaint.setXfermode(null);
	    }

	    @Override
	    public void draw(Canvas canvas) {
	        // The bitmap is sized to the view, so a view without a width and height above 0
	        // draws nothing.
	        if (this.getWidth() <= 0 || this.getHeight() <= 0) {
	            return;
	        }
	        Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
	        // For a 200 by 100 view the radii become 100 and 50, so each corner arc is a quarter
	        // of the ellipse inscribed in the view.
	        cornerWidth=this.getWidth()/2;
	        cornerHeight=this.getHeight()/2;
	        Canvas temp = new Canvas(bitmap);
	        super.draw(temp);
	        drawTopLeftCorner(temp);
	        drawTopRightCorner(temp);
	        drawBottomLeftCorner(temp);
	        drawBottomRightCorner(temp);
	        canvas.drawBitmap(bitmap, 0, 0, layerPaint);
	        // The bitmap is freed right after it is copied to the canvas; a new one is allocated
	        // on every draw.
	        bitmap.recycle();
	        
	    }

	    /**
	     * The path runs from the left edge at cornerHeight up to the corner, along the top to
	     * cornerWidth, then back along the arc, enclosing only the area outside the rounded
	     * corner.
	     */
	    private void drawTopLeftCorner(Canvas canvas){
	        Path path = new Path();
	        path.moveTo(0, cornerHeight);
	        path.lineTo(0, 0);
	        path.lineTo(cornerWidth, 0);
	        RectF rect = new RectF(0, 0, cornerWidth * 2, cornerHeight * 2);
	        path.arcTo(rect, -90, -90);
	        path.close();
	        canvas.drawPath(path, cornerPaint);
	    }

	    private void drawBottomLeftCorner(Canvas canvas) {
	        Path path = new Path();
	        path.moveTo(0, this.getHeight() - cornerHeight);
	        path.lineTo(0, this.getHeight());
	        path.lineTo(cornerWidth, this.getHeight());
	        RectF rect = new RectF(0, this.getHeight() - cornerHeight * 2, cornerWidth * 2 +0, this.getHeight());
	        path.arcTo(rect, 90, 90);
	        path.close();
	        canvas.drawPath(path, cornerPaint);
	    }

	    private void drawBottomRightCorner(Canvas canvas) {
	        Path path = new Path();
	        path.moveTo(this.getWidth() - cornerWidth, this.getHeight());
	        path.lineTo(this.getWidth(),this.getHeight());
	        path.lineTo(this.getWidth(), this.getHeight()-cornerHeight);
	        RectF rect = new RectF(this.getWidth() - cornerWidth * 2, this.getHeight() - cornerHeight * 2,
	                this.getWidth(), this.getHeight());

	        path.arcTo(rect, 0, 90);
	        path.close();
	        canvas.drawPath(path, cornerPaint);
	    }

	    private void drawTopRightCorner(Canvas canvas) {
	        Path path = new Path();
	        path.moveTo(this.getWidth(), cornerHeight);
	        path.lineTo(this.getWidth(), 0);
	        path.lineTo(this.getWidth() - cornerWidth, 0);
	        RectF rect = new RectF(this.getWidth() - cornerWidth * 2, 0, this.getWidth(), cornerHeight * 2 + 0);
	        path.arcTo(rect, -90, 90);
	        path.close();
	        canvas.drawPath(path, cornerPaint);
	    }
}
