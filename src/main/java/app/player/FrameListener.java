package app.player;

/**
 * 监听器
 */
public interface FrameListener {
}
