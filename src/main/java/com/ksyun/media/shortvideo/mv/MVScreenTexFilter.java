/*
 * Blends a second texture input over the main video with a screen formula, 1 − (1 − layer)(1 −
 * video) per channel. For example, a layer of 0.5 over video of 0.5 gives 0.75. onDraw saves the
 * texture id of the frame arriving on the second sink pin, which getVSinkPin exposes.
 * onDrawArraysPre then binds that id to texture unit 2 and points the vTexture sampler at it, and
 * onDrawArraysAfter unbinds unit 2 again.
 */
package com.ksyun.media.shortvideo.mv;

import android.opengl.GLES20;

import com.ksyun.media.streamer.filter.imgtex.ImgTexFilter;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.util.gles.GLRender;

/**
 * 屏幕混合滤镜。
 * 第2路sink pin输入用于混合的图层。
 */

public class MVScreenTexFilter extends ImgTexFilter {


    // 滤镜片段代码
    public final static String screenBlendFragmentSource = "" +
            "precision highp float;\n" +
            "uniform sampler2D vTexture; //screen\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main()\n" +
            "{\n" +
            "    vec4 video = texture2D(sTexture, vTextureCoord);\n" +
            "    vec4 screen = texture2D(vTexture, vTextureCoord);\n" +
            "    mediump vec4 whiteColor = vec4(1.0);\n" +
            "    gl_FragColor = whiteColor - ((whiteColor - screen) * (whiteColor - video));\n" +
            "}";

    /**
     * A one-element array so it can be passed straight to glDeleteTextures in onRelease; it stays
     * -1 until a second frame arrives.
     */
    public int[] textureIds = {-1};// 第2路输入的纹理id
    public int screenTextureLocation; // vTexture的uniform位置

    @Override
    public int getSinkPinNum() {
        // Pin 0 carries the main video and pin 1 the blend layer.
        return 2;
    }
    /**
     * 创建实例
     *
     * @param glRender The openGL render.
     */
    public MVScreenTexFilter(GLRender glRender) {
        super(glRender, "" +
                        "uniform mat4 uTexMatrix;\n" +
                        "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "varying vec2 vTextureCoord;\n" +
                        "void main() {\n" +
                        "    gl_Position = aPosition;\n" +
                        "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
                        "}\n",
                screenBlendFragmentSource);
    }

    @Override
    public void onInitialized() {
        screenTextureLocation = getUniformLocation("vTexture");
    }

    /**
     * 获得第二路输入的sink pin
     * @return The SinkPin.
     */
    public SinkPin<ImgTexFrame> getVSinkPin() {
        return getSinkPin(1);
    }

    @Override
    public void onDraw(ImgTexFrame[] textures) {
        // A draw without a second frame keeps the previous layer texture.
        if (textures[1] != null) {
            textureIds[0] = textures[1].textureId;
        }
        super.onDraw(textures);
    }

    @Override
    public void onDrawArraysPre() {
        // 绑定第二路输入纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        // The sampler is set to unit 2 to match the glActiveTexture call above, so the two must
        // change together.
        GLES20.glUniform1i(screenTextureLocation,2);
    }


    @Override
    public void onDrawArraysAfter() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Deletes the last second-input texture and marks the slot empty with -1.
        GLES20.glDeleteTextures(1, textureIds, 0);
        textureIds[0] = -1;
    }

}
