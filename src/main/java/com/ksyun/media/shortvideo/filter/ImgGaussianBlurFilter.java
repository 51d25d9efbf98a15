/*
 * Blurs the input by summing nine weighted samples taken along a line through each pixel, with the
 * spacing of the samples set by the gradient factor in the "offset" uniform. getUniformValues
 * copies that factor into a reused one-element buffer for the base class to upload.
 */
package com.ksyun.media.shortvideo.filter;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgGaussianBlurFilter extends ImgEffectFilterBase {

    /**
     * Weights are 0.16 at the centre and 0.15, 0.12, 0.09, 0.05 on each side, totalling 0.98.
     * vec2(0.5-0.5) is the zero vector, so the step is -offset*coord/100: at coord (0.5, 0.5) with
     * offset 10 it is (-0.05, -0.05), putting the outer taps 0.2 away on each axis; at offset 0
     * every tap reads the same point.
     */
    public static final String fragmentShader = "precision highp float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform lowp float offset;\n" +
            "void main() {\n" +
            "    highp vec2 blurAmount = offset * (vec2(0.5-0.5)-vTextureCoord)/ 100.0;\n" +
            "    lowp vec4 color = texture2D(sTexture, vTextureCoord) * 0.16;\n" +
            "    color += texture2D(sTexture, vTextureCoord - 4.0*blurAmount) * 0.05;\n" +
            "    color += texture2D(sTexture, vTextureCoord - 3.0*blurAmount) * 0.09;\n" +
            "    color += texture2D(sTexture, vTextureCoord - 2.0*blurAmount) * 0.12;\n" +
            "    color += texture2D(sTexture, vTextureCoord - blurAmount) * 0.15;\n" +
            "\n" +
            "    color += texture2D(sTexture, vTextureCoord + blurAmount) * 0.15;\n" +
            "    color += texture2D(sTexture, vTextureCoord + 2.0*blurAmount) * 0.12;\n" +
            "    color += texture2D(sTexture, vTextureCoord + 3.0*blurAmount) * 0.09;\n" +
            "    color += texture2D(sTexture, vTextureCoord + 4.0*blurAmount) * 0.05;\n" +
            "    gl_FragColor = color;\n" +
            "}";

    public static final String gradientName = "offset";

    public float[] factorBuffer = new float[1];

    public ImgGaussianBlurFilter(GLRender glRender) {
        super(glRender);
        setGradientName(gradientName);
        // set up shader
        setFragment(fragmentShader);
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
}
