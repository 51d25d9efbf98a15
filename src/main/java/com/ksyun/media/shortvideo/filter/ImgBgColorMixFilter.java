/*
 * Blends each video pixel's RGB toward a configurable background colour while keeping the pixel's
 * own alpha, with the blend strength driven by the base class's gradient factor in the "offset"
 * uniform. The colour's uniform location is looked up only in onInitialized, so onDrawArraysPre
 * uploads the colour only after initialization has found it.
 */
package com.ksyun.media.shortvideo.filter;

import android.opengl.GLES20;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgBgColorMixFilter extends ImgEffectFilterBase {

    /**
     * The blend weight is bgColor.a times offset: with the default white, alpha 1 and offset 0.5,
     * a pixel (0.2, 0.4, 0.6) becomes (0.6, 0.7, 0.8).
     */
    public static final String fragmentShader =
            "precision highp float;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "uniform lowp float offset;\n" +
                    "uniform lowp vec4 bgColor;\n" +
                    "void main() {\n" +
                    "    vec4 video = texture2D(sTexture, vTextureCoord);\n" +
                    "    gl_FragColor = vec4(mix(video.rgb, bgColor.rgb, bgColor.a * offset), video.a);\n" +
                    "}";

    public static final String gradientName = "offset";
    public static final String bgColorName = "bgColor";

    public int bgColorLocation = -1;
    /**
     * Sent with glUniform4fv, so it must hold at least four floats, in RGBA order.
     */
    public float[] bgColorValue = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
    /**
     * One-element buffer reused and overwritten on each getUniformValues call.
     */
    public float[] factorBuffer = new float[1];

    public ImgBgColorMixFilter(GLRender glRender) {
        super(glRender);
        setGradientName(gradientName);
        // set up shader
        setFragment(fragmentShader);
    }

    /**
     * Keeps the caller's array itself, so later changes to its contents show up on the next draw.
     */
    public void setBgColor(float[] val) {
        bgColorValue = val;
    }

    @Override
    public float[] getUniformValues() {
        factorBuffer[0] = getGradientFactorValue();
        return factorBuffer;
    }

    @Override
    public int getGradientType() {
        return 0;
    }

    @Override
    public void onDrawArraysPre() {
        super.onDrawArraysPre();
        if (bgColorLocation >= 0) {
            GLES20.glUniform4fv(bgColorLocation, 1, bgColorValue, 0);
        }
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        try {
            bgColorLocation = getUniformLocation(bgColorName);
        } catch (RuntimeException e) {
            // uniform not present; keep location at -1
        }
    }
}
