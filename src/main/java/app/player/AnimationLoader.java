/*
 * Parses an animation-list style XML resource on whatever thread runs it, turning each item
 * element into a FrameData that holds the raw bytes of its drawable resource and its duration.
 * When parsing ends, it decodes only the first frame's bitmap, marks that frame loaded, and posts
 * a NotifyTask with the whole list to the target's handler. The other frames stay as undecoded
 * bytes. The listener passed in has to be an ImageTarget, because run casts it to reach the view
 * and handler.
 */
package app.player;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 执行异步分析XML
 */
public final class AnimationLoader implements Runnable {
    public final Context context;
    public final int resId;
    public final FrameListener listener;

    //构造
    public AnimationLoader(Context context, int resId, FrameListener listener) {
        this.context = context;
        this.resId = resId;
        this.listener = listener;
    }

    @Override
    public void run() {
        ArrayList<FrameData> frameArrayList = new ArrayList<>();
        XmlResourceParser parser = context.getResources().getXml(resId);
        int eventType;
        try {
            eventType = parser.getEventType();
            while (eventType != XmlResourceParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlResourceParser.START_DOCUMENT:
                        break;
                    case XmlResourceParser.START_TAG:
                        if (parser.getName().equals("item")) {
                            // Items with no duration attribute, or one that is not an integer,
                            // play for 1000.
                            int duration = 1000;
                            byte[] data = null;
                            for (int j = 0; j < parser.getAttributeCount(); j++) {
                                if (parser.getAttributeName(j).equals("drawable")) {
                                    // Drops the first character of the attribute value and parses
                                    // the rest as a decimal resource id, whose raw bytes are read
                                    // whole into memory.
                                    int id = Integer.parseInt(parser.getAttributeValue(j).substring(1));
                                    data = IOUtils.toByteArray(context.getResources().openRawResource(id));
                                } else if (parser.getAttributeName(j).equals("duration")) {
                                    duration = parser.getAttributeIntValue(j, 1000);
                                }
                            }
                            FrameData frame = new FrameData();
                            frame.data = data;
                            frame.duration = duration;
                            frameArrayList.add(frame);
                        }
                        break;
                    case XmlResourceParser.END_TAG:
                        break;
                }
                eventType = parser.next();
            }
        } catch (IOException | XmlPullParserException e) {
            e.printStackTrace();
        }
        //解析完成的回调
        if (listener != null) {
            ImageTarget target = (ImageTarget) listener;
            // With no frames nothing is posted, so the target never starts playing.
            if (frameArrayList.size() != 0) {
                //先解码第一帧
                FrameData first = frameArrayList.get(0);
                first.drawable = new BitmapDrawable(target.view.getContext().getResources(),
                        BitmapFactory.decodeByteArray(first.data, 0, first.data.length));
                first.loaded = true;
                // Frame 0 is decoded here, off the handler's thread, so it already has a drawable
                // when NotifyTask hands the list on.
                target.handler.post(new NotifyTask(target, frameArrayList));
            }
        }
    }
}
