/*
 * An abstract action that carries a point in source-image pixels, plus a type and a rotation
 * angle. computePosition maps the point into the view. It scales by the ratio of the controller's
 * image size to the source size, then by fitZoom, and adds the margins that centre the fitted
 * image. setSourceSize must run first, because a zero source size makes the scale infinite.
 * Subclasses define apply.
 */
package com.galmenix.android.sdk.module.rts.widget.action;

import com.galmenix.android.sdk.module.gesturesview.GestureController;
import com.galmenix.android.sdk.module.gesturesview.internal.ZoomBounds;
import com.galmenix.android.sdk.module.rts.entity.ImagePlacement;
import com.orhanobut.logger.Logger;

/**
 * 图片操作
 */

public abstract  class ImageAction {
    public interface ActionType{
    }

    //1--->rotate, 2--->move, 3--->zoom
    public byte type = 3;
    //当前需要移动的X位置 (这个位置是已知图片宽度---存储的信息),才是真正有意义的数据
    protected float x;
    protected float y;
    //旋转角度
    public float rotateAngle;
    //要显示的图片宽度
    protected float sourceWidth;
    //要显示的图片高度
    protected float sourceHeight;

    /**
     * The constructor is package-private, so subclasses must live in this package.
     */
    ImageAction(float x,float y){
        this.x = x;
        this.y = y;
    }

    //拿到真正要显示位置
    public ImagePlacement computePosition(GestureController controller){
        ZoomBounds.ZoomInfo fitZoomInfo = controller.getFitZoomInfo();
        float areaW = fitZoomInfo.areaWidth;
        float areaH = fitZoomInfo.areaHeight;
        //照片当前宽度
        float imageW = fitZoomInfo.imageWidth;
        float imageH = fitZoomInfo.imageHeight;
        //用于占位的高度
        float marginTop;
        Logger.d("areaW ------>"+areaW+"areaH ="+areaH);
        Logger.d("imageW ------>"+imageW+"imageH ="+imageH);
        float fitZoom = fitZoomInfo.fitZoom;
        // For example, an area height of 1000, an image height of 400 and fitZoom 2 give (1000 -
        // 800) / 2 = 100.
        marginTop = (areaH - imageH * fitZoom) / 2;
        Logger.d("margin top ---->"+marginTop);

        float showScaleX = imageW / sourceWidth;
        float showScaleY = imageH / sourceHeight;
         Logger.d("showScale  ---->"+showScaleX);

        float xTranslation;//填充控件来补充宽度使得图片居中
        float yTranslation;//填充空白

        // For example, with areaW 800, imageW 300, fitZoom 2, sourceWidth 600 and x 200,
        // showScaleX is 0.5. The result is (800 - 600) / 2 + 200 * 2 * 0.5 = 300.
        xTranslation = (areaW - imageW * fitZoom) / 2 + x * fitZoom * showScaleX;
        yTranslation = marginTop + y * fitZoom * showScaleY;

        ImagePlacement imagePlacement = new ImagePlacement(xTranslation,yTranslation);
        imagePlacement.marginTop = marginTop;
        imagePlacement.areaWidth = fitZoomInfo.areaWidth;
        imagePlacement.areaHeight = fitZoomInfo.areaHeight;
        return imagePlacement;
    }

    /**
     * handleAction calls this with the rtsInfo size before the action is applied.
     */
    public   void  setSourceSize(float width,float height){
        sourceWidth = width;
        sourceHeight = height;
    }

    public abstract void apply(GestureController controller);
}
