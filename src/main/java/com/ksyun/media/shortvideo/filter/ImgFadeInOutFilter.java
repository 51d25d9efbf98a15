/*
 * Cross-fades between the main input texture and a second texture read from vTexture1, mixing all
 * four channels by the gradient factor passed through the "offset" uniform, which getUniformValues
 * copies into a reused one-element buffer.
 */
package com.ksyun.media.shortvideo.filter;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgFadeInOutFilter extends ImgEffectFilterBase {

    /**
     * An offset of 0 shows only the first texture and 1 only the second; at 0.25 each channel is
     * 75% first plus 25% second.
     */
    public static final String fragmentShader = "precision highp float;\n" +
            "uniform sampler2D vTexture1;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform lowp float offset;\n" +
            "void main()\n" +
            "{\n" +
            "    vec4 video = texture2D(sTexture, vTextureCoord);\n" +
            "    vec4 screen = texture2D(vTexture1, vTextureCoord);\n" +
            "    gl_FragColor = mix(video, screen, offset);\n" +
            "}";

    public static final String gradientName = "offset";

    public static final int TYPE_DEFAULT = 1;
    public static final String NAME = "ImgFadesInOutFilter";

    public float[] factorBuffer = new float[1];

    public ImgFadeInOutFilter(GLRender glRender) {
        super(glRender);
        setGradientName(gradientName);
        // set up shader
        setFragment(fragmentShader);
    }


    @Override
    public int getGradientType() {
        return 1;
    }

    @Override
    public float[] getUniformValues() {
        factorBuffer[0] = getGradientFactorValue();
        return factorBuffer;
    }
}
