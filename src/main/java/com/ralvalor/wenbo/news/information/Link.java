/*
 * Describes a link entry with a reference, title, target and type code, parsed from JSON in the
 * same way as Image. The array parser returns null for a missing or empty array; otherwise it
 * returns the non-null results of parsing each element.
 */
package com.ralvalor.wenbo.news.information;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Link {
    /**
     * Type codes for the type field. parseLink copies the JSON "type" int, so an absent key gives
     * 0, the same value as TYPE_INSIDE.
     */
    public static final int TYPE_INSIDE = 0;
    public static final int TYPE_OUTSIDE = 1;

    public String ref;
    public String title;
    public String href;
    public int type;

    public static List<Link> parseLink(JSONArray array) {
        if (array == null || array.length() == 0) {
            return null;
        }
        List<Link> links = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            Link link = parseLink(object);
            if (link != null) {
                links.add(link);
            }
        }
        return links;
    }

    public String getHref() {
        return href;
    }

    public String getRef() {
        return ref;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Absent keys become empty strings and type 0 rather than errors. Only a null object yields
     * null.
     */
    public static Link parseLink(JSONObject object) {
        if (object == null) {
            return null;
        }
        Link link = new Link();
        link.setRef(object.optString("ref"));
        link.setTitle(object.optString("title"));
        link.setHref(object.optString("href"));
        link.setType(object.optInt("type"));
        return link;
    }

    /**
     * These static accessors return the two type constants unchanged.
     */
    public static int getTypeInside() {
        return TYPE_INSIDE;
    }

    public static int getTypeOutside() {
        return TYPE_OUTSIDE;
    }
}
