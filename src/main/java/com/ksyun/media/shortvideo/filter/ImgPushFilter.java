/*
 * Slides the first texture out and the second in along one edge as the gradient factor advances.
 * setDirection fills a four-float vector of per-texture shifts, which onDrawArraysPre uploads once
 * onInitialized has found its location. Each getUniformValues call scales the factor by 0.95 and
 * turns it into the two-float "offset" uniform for that direction. The shader shifts each texture
 * by its pair of direction values minus offset, then blends the two with a soft edge around the
 * offset position.
 */
package com.ksyun.media.shortvideo.filter;

import android.opengl.GLES20;

import com.ksyun.media.streamer.util.gles.GLRender;

/**
 * Pushes the second texture in over the first one from the chosen direction.
 */
public class ImgPushFilter extends ImgEffectFilterBase {

    /**
     * For DIRECTION_TOP with factor 0.5, offset is (0, 0.525), so the first texture is read at y -
     * 0.475 and the second at y + 0.475. The 0.06 test flips sel for BOTTOM and LEFT, whose r+g is
     * 1.0, but not for TOP and RIGHT, whose r+g is 0.05.
     */
    public static final String fragmentShader = "" +
            "precision highp float;\n" +
            "uniform sampler2D vTexture1;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform lowp vec2 offset;\n" +
            "uniform lowp vec4 direction;\n" +
            "void main(){\n" +
            "    vec2 off1 = vTextureCoord + direction.rg - offset;\n" +
            "    vec2 off2 = vTextureCoord + direction.ba - offset;\n" +
            "    vec2 blurEdge = normalize(offset)*0.05;\n" +
            "    vec4 video1 = texture2D(sTexture, off1);\n" +
            "    vec4 video2 = texture2D(vTexture1, off2);\n" +
            "    vec2 sel2 = smoothstep(offset-blurEdge,offset+blurEdge, vTextureCoord);\n" +
            "    lowp float sel = sel2.x + sel2.y - 1.0;\n" +
            "    if (direction.r+direction.g > 0.06) {\n" +
            "        sel = 1.0 - sel;\n" +
            "    }\n" +
            "    gl_FragColor = sel*video1 + (1.0-sel)*video2;\n" +
            "}";

    public static final String gradientName = "offset";

    public static final int TYPE_DEFAULT = 1;
    public static final String NAME = "ImgPushFilter";

    public static final int DIRECTION_TOP = 0;
    public static final int DIRECTION_BOTTOM = 1;
    public static final int DIRECTION_LEFT = 2;
    public static final int DIRECTION_RIGHT = 3;

    /**
     * Returned as the "offset" uniform value and overwritten in place on every getUniformValues
     * call.
     */
    public float[] offsetBuffer = new float[2];

    public int directionLocation = -1;
    public int direction;
    /**
     * rg shift the first texture and ba the second; all four stay zero until setDirection is
     * called, even though direction starts at 0 (DIRECTION_TOP).
     */
    public float[] directionValues = new float[4];

    public ImgPushFilter(GLRender glRender) {
        super(glRender);
        setGradientName(gradientName);
        setGradientType(2);
        // set up shader
        setFragment(fragmentShader);
    }

    /**
     * A value other than the four DIRECTION constants is stored but leaves directionValues
     * unchanged, and updateOffset then leaves offsetBuffer unchanged as well.
     */
    public void setDirection(int dir) {
        direction = dir;
        switch (dir) {
            case DIRECTION_TOP:
                directionValues[0] = 0.0f;
                directionValues[1] = 0.05f;
                directionValues[2] = 0.0f;
                directionValues[3] = 1.0f;
                break;
            case DIRECTION_BOTTOM:
                directionValues[0] = 0.0f;
                directionValues[1] = 1.0f;
                directionValues[2] = 0.0f;
                directionValues[3] = 0.05f;
                break;
            case DIRECTION_LEFT:
                directionValues[0] = 1.0f;
                directionValues[1] = 0.0f;
                directionValues[2] = 0.05f;
                directionValues[3] = 0.0f;
                break;
            case DIRECTION_RIGHT:
                directionValues[0] = 0.05f;
                directionValues[1] = 0.0f;
                directionValues[2] = 1.0f;
                directionValues[3] = 0.0f;
                break;
        }
    }

    @Override
    public int getGradientType() {
        return 1;
    }

    @Override
    public float[] getUniformValues() {
        float procession = getGradientFactorValue();
        // For a factor from 0 to 1 this keeps the moving component of offset between 0.05 and 1.0:
        // TOP and RIGHT give 0.05 at factor 0 and 1.0 at factor 1, while BOTTOM and LEFT give the
        // reverse.
        procession *= 0.95f;
        updateOffset(procession);
        return offsetBuffer;
    }

    @Override
    public void onDrawArraysAfter() {
        // unbind the second input texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void onDrawArraysPre() {
        super.onDrawArraysPre();
        if (directionLocation >= 0) {
            GLES20.glUniform4fv(directionLocation, 1, directionValues, 0);
        }
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        try {
            directionLocation = getUniformLocation("direction");
        } catch (RuntimeException e) {
            // uniform not present; keep location at -1
        }
    }

    private void updateOffset(float procession) {
        switch (direction) {
            case DIRECTION_TOP:
                offsetBuffer[0] = 0.0f;
                offsetBuffer[1] = procession + 0.05f;
                break;
            case DIRECTION_BOTTOM:
                offsetBuffer[0] = 0.0f;
                offsetBuffer[1] = 1.0f - procession;
                break;
            case DIRECTION_LEFT:
                offsetBuffer[0] = 1.0f - procession;
                offsetBuffer[1] = 0.0f;
                break;
            case DIRECTION_RIGHT:
                offsetBuffer[0] = procession + 0.05f;
                offsetBuffer[1] = 0.0f;
                break;
        }
    }
}
