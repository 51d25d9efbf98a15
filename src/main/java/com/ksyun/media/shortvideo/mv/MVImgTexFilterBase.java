/*
 * Runs a shader filter from MV config sources and can animate it through a float uniform named
 * timeInfo. Shaders are recompiled through init whenever the vertex or fragment source is
 * replaced, and onInitialized then looks up timeInfo. When the shader has that uniform,
 * onDrawArraysPre uploads the current value before each draw. startFilterTime drives the value
 * with a Timer that steps it from 0 toward 1 over effectDuration and wraps, and stopFilterTime
 * cancels the timer and resets the value to 0. setTimeInfoEffectDuration must run before
 * startFilterTime, because the step size is fixed when the timer starts.
 */
package com.ksyun.media.shortvideo.mv;

import android.opengl.GLES20;

import com.ksyun.media.streamer.filter.imgtex.ImgTexFilter;
import com.ksyun.media.streamer.framework.ImgTexFormat;
import com.ksyun.media.streamer.util.gles.GLRender;

import java.util.Timer;
import java.util.TimerTask;

public class MVImgTexFilterBase extends ImgTexFilter{
    public Timer filterTimer;
    public long effectDuration  = 1000;
    /**
     * Steps per cycle at one step per timerPeriod tick: 1000 ms / 20 ms gives 50. timerPeriod is
     * static, so it is already set when this initializer runs.
     */
    public int effectFrameCount = (int)effectDuration / timerPeriod;
     // 滤镜片段
    public String fragmentSource;
    // 滤镜顶点
    public String vertexSource = defaultVertexShader;
    // 时间信息参数
    public int timeInfoLocation = -1;
    // 时间
    public float timeInfo = 0;
    public  static final  String oesExtensionHeader =    "#extension GL_OES_EGL_image_external : require\n";

    /**
     * 默认的顶点shader
     */
    public static final String defaultVertexShader = "" +
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    textureCoordinate = (uTexMatrix * aTextureCoord).xy;\n" +
            "}\n";
    public static int timerPeriod = 20;
    /**
     * 创建MVImgTexFilterBase的实例
     * @param glRender 渲染器
     */
    public MVImgTexFilterBase(GLRender glRender) {
        super(glRender);
        // 初始化滤镜
        init(defaultVertexShader, fragmentSource);
    }

    @Override
    public void onInitialized() {
        // 获取时间信息在滤镜中的位置
        try {
            // If the lookup throws, timeInfoLocation keeps -1 and the shader is treated as having
            // no time uniform.
            timeInfoLocation = getUniformLocation("timeInfo");
        } catch (RuntimeException e) {
        }
    }

    /**
     * 设置片段着色器
     * @param fragmentSource 片段着色器的代码
     */
    public void setFragment(String fragmentSource) {
        // Recompiles with the current vertexSource, so a vertex set earlier is kept.
        this.fragmentSource = fragmentSource;
        // 初始化滤镜
        init(vertexSource, fragmentSource);
    }

    /**
     * 设置顶点Shader
     * @param vertexSource 顶点着色器代码
     */
    public void setVertex(String vertexSource) {
        // Recompiles with the current fragmentSource. Called before setFragment, it pairs the new
        // vertex with whatever fragment is stored at that moment.
        this.vertexSource = vertexSource;
        // 初始化滤镜
        init(vertexSource, fragmentSource);
    }

    @Override
    public void onFormatChanged(int sinkIndex, ImgTexFormat format) {
        super.onFormatChanged(sinkIndex, format);
        // 若相应image format变化的pin为main pin
        if (sinkIndex == mMainSinkPinIndex) {
            // 如果颜色格式为COLOR_EXTERNAL_OES，把oes拓展添加到fragmentSource中
            if (format.colorFormat == 3) {
                // mFragmentShaderBody comes from the base class. The header is added only for
                // colorFormat 3, and the body is rebuilt from scratch each time the format
                // changes.
                fragmentSource = oesExtensionHeader +mFragmentShaderBody;
            } else {
                fragmentSource = mFragmentShaderBody;
            }
        }
    }

    @Override
    public void onDrawArraysPre() {
        // 给予了时间信息的位置，将filterTimeInfo绑定
        if (timeInfoLocation >= 0) {
            GLES20.glUniform1f(timeInfoLocation, timeInfo);
        }
    }
    /**
     * 设置timeInfo参数
     * @param info timeInfo参数
     */
    public void setTimeInfo(float info){
        this.timeInfo = info;
    }

    public void setTimeInfoEffectDuration(long tduration)
    {

        this.effectDuration = tduration;
        // The cast happens before the division: 2000 ms gives 100 steps and 30 ms gives 1.
        this.effectFrameCount = (int)tduration / timerPeriod;
    }

    public void startFilterTime() {
        // With 50 steps the increment is 0.02, so timeInfo runs 0, 0.02 … 0.98 and then returns to
        // 0, one value per 20 ms tick starting at once.
        final float timeStep = 1f / (float)effectFrameCount;
        this.frameIndex = 0;
        filterTask = new TimerTask() {
            @Override
            public void run() {
                setTimeInfo(frameIndex*timeStep);
                frameIndex++;
                if(frameIndex >= effectFrameCount) {
                    frameIndex = 0;
                }
            }
        };

        // Each call creates a new Timer thread. setTimeInfo runs on that thread, while
        // onDrawArraysPre reads timeInfo on the render thread.
        filterTimer = new Timer();
        filterTimer.schedule(filterTask, 0 , timerPeriod);
    }

    public void stopFilterTime() {
        // Acts only when a timer exists; afterwards the uniform is drawn as 0.
        if(filterTimer != null) {
            filterTimer.cancel();
            filterTimer = null;
            setTimeInfo(0f);
            this.frameIndex = 0;
        }
    }

    public boolean effectTimeInfo() {
        // True only once onInitialized has found a timeInfo uniform in the compiled shader.
        if(timeInfoLocation >= 0) {
            return true;
        }

        return false;
    }

    public TimerTask filterTask;
    public int frameIndex;
}
