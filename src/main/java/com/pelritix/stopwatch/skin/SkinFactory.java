/*
 * Acts as a LayoutInflater factory. For each view being inflated, it reads the view's style
 * reference and looks for a style element of the same name in the config XML resource. When it
 * finds one, it builds the view itself by reflection and applies the style's background, text
 * colour and padding attributes. It returns null, so the inflater creates the view as usual, when
 * the view has no style, no style in the config matches, or construction fails. Each styled view
 * causes the config to be parsed again from the start.
 */
package com.pelritix.stopwatch.skin;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * 换肤工厂类。配置文件路径：res/xml/config.xml.
 */
public class SkinFactory implements LayoutInflater.Factory {
    private final String TAG = "SkinFactory";
    private final Context context;

    public SkinFactory(final Context ctx) {
        context = ctx;
    }

    /**
     * One attribute of a config style element, as a raw key and value pair, for example key
     * "padding" with value "10 20".
     */
    class Attribute {
        private String key;
        private String value;

        public Attribute(final String key, final String value) {
            this.key = key;
            this.value = value;
        }
    }

    @Override
    public View onCreateView(final String name, final Context context, final AttributeSet attrs) {
        // A compiled layout holds the style as a resource id, so its name is looked up. For
        // example, style="@style/title" looks up the config style named "title".
        final int styleId = attrs.getStyleAttribute();
        final String styleName = styleId == 0 ? null : "@style/"+context.getResources().getResourceEntryName(styleId);
        // A null result means the view gets no skin and is left to the inflater.
        final ArrayList<Attribute> attributes = getStyles(styleName);
        if(attributes == null) {
            return null;
        }
        View view;
        try {
            // Uses the (Context, AttributeSet) constructor that layouts rely on, so the layout's
            // own attributes still apply and the config values are set on top of them.
            view = (View)Class.forName(getClassName(name)).getDeclaredConstructor(Context.class, AttributeSet.class)
                .newInstance(context, attrs);
        } catch(final Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
        // Applied in the order the attributes appear in the config. Keys not in KeyPool, including
        // the style's own "name", are ignored.
        for(int i = 0; i < attributes.size(); i++) {
            final String attrName = attributes.get(i).key;
            if(KeyPool.SET_BACKGROUND.equals(attrName)) {
                setBackground(view, attributes.get(i).value);
            } else if(KeyPool.SET_TEXT_COLOR.equals(attrName)) {
                setTextColor(view, attributes.get(i).value);
            } else if(KeyPool.SET_PADDING.equals(attrName)) {
                setPadding(view, attributes.get(i).value);
            }
        }
        return view;
    }

    /**
     * Tag names without a dot, such as "TextView", are taken as android.widget classes. Dotted
     * names, such as a custom view's full class name, are used unchanged.
     */
    private String getClassName(final String name) {
        return (name.contains(".")) ? name : "android.widget."+name;
    }

    /**
     * 设置控件内边距。
     * @param view 目标控件。
     * @param attrValue 以空白分隔的内边距值（px），顺序为：上 右 下 左。
     *        省略的方向取对边的值，如 "10"、"10 20"、"10 20 30" 或 "10 20 30 40"。
     */
    private void setPadding(final View view, final String attrValue) {
        try {
            // Splits on single whitespace characters, so two spaces in a row produce an empty
            // token. Parsing that token throws, the exception is caught, and the padding is left
            // unchanged.
            final String[] array = attrValue.split("\\s");
            int[] padding = new int[4];
            switch(array.length) {
            case 1:
                padding[0] = Integer.parseInt(array[0]);
                view.setPadding(padding[0], padding[0], padding[0], padding[0]);
                break;
            case 2:
                padding[0] = Integer.parseInt(array[0]);
                padding[1] = Integer.parseInt(array[1]);
                // View.setPadding takes left, top, right, bottom, so "10 20" gives left 20, top
                // 10, right 20, bottom 10. Any token count other than one to four changes nothing.
                view.setPadding(padding[1], padding[0], padding[1], padding[0]);
                break;
            case 3:
                padding[0] = Integer.parseInt(array[0]);
                padding[1] = Integer.parseInt(array[1]);
                padding[2] = Integer.parseInt(array[2]);
                view.setPadding(padding[1], padding[0], padding[1], padding[2]);
                break;
            case 4:
                padding[0] = Integer.parseInt(array[0]);
                padding[1] = Integer.parseInt(array[1]);
                padding[2] = Integer.parseInt(array[2]);
                padding[3] = Integer.parseInt(array[3]);
                view.setPadding(padding[3], padding[0], padding[1], padding[2]);
                break;
            }
        } catch(final NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置文字颜色。
     * @param view 目标控件。
     * @param attrValue 颜色值或 @color/名称。
     */
    private void setTextColor(final View view, final String attrValue) {
        final Resources resources = this.context.getResources();
        // Any value containing a slash, for example "@color/name", is resolved as a colour
        // resource by the part after the first slash, without checking the prefix. Anything else
        // goes to Color.parseColor.
        final String[] array = attrValue.split("\\/");
        // null means no colour was resolved.
        Integer color = null;
        if(array.length > 1) {
            final int id = resources.getIdentifier(array[1], "color", this.context.getPackageName());
            // getIdentifier returns 0 when no such colour exists, and then no colour is set.
            if(id != 0) {
                color = resources.getColor(id);
            }
        } else {
            try {
                color = Color.parseColor(attrValue);
            } catch(final IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if(color != null) {
            try {
            	// A view that is not a TextView fails this cast, and the exception is caught, so
            	// its text colour is silently skipped.
            	TextView tv = (TextView)view;
                tv.setTextColor(color);
            } catch(final ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置背景色或背景图。
     * @param background 资源引用（@drawable/名称 或 @color/名称）或颜色值。
     */
    private void setBackground(final View view, final String background) {
        final Resources resources = this.context.getResources();
        final String[] array = background.split("\\/");
        // Only the "@drawable" and "@color" prefixes are acted on. Another prefix followed by a
        // slash leaves the background unchanged.
        if(array.length > 1) {
            if(array[0].equals("@drawable")) {
                final int id = resources.getIdentifier(array[1], "drawable", this.context.getPackageName());
                if(id != 0) {
                    view.setBackgroundDrawable(resources.getDrawable(id));
                }
            } else if(array[0].equals("@color")) {
                final int id = resources.getIdentifier(array[1], "color", this.context.getPackageName());
                if(id != 0) {
                    view.setBackgroundColor(resources.getColor(id));
                }
            }
        } else {
            try {
                final int color = Color.parseColor(background);
                view.setBackgroundColor(color);
            } catch(final IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 取样式属性列表。
     * @param styleName 属性集名。
     * @return 属性列表
     */
    private ArrayList<Attribute> getStyles(final String styleName) {
        if(styleName == null) {
            return null;
        }
        ArrayList<Attribute> styleAttributes = null;
        // "@style/title" splits into "@style" and "title", and only the part after the slash is
        // matched against style names in the config.
        final String[] array = styleName.split("\\/");
        if(array.length < 2) {
            return null;
        }
        final String styleKey = array[1];
        final XmlResourceParser xpp = this.context.getResources().getXml(
            this.context.getResources().getIdentifier("config", "xml", this.context.getPackageName()));
        try {
            while(true) {
                // Walks the pull events until it reaches the first style tag whose name matches,
                // or the end of the document, which yields null.
                xpp.next();
                if(xpp.getEventType() == XmlPullParser.START_TAG) {
                    final String tagName = xpp.getName();
                    if(tagName.equals("style")
                        &&xpp.getAttributeValue(null, "name").equals(styleKey)) {
                        styleAttributes = new ArrayList<Attribute>();
                        final AttributeSet attrs = Xml.asAttributeSet(xpp);
                        for(int i = 0; i < attrs.getAttributeCount(); i++) {
                            // Every attribute of the matching tag is copied, its name included, in
                            // the order the parser reports them.
                            styleAttributes.add(new Attribute(attrs.getAttributeName(i), attrs.getAttributeValue(i)));
                        }
                        break;
                    }
                } else if(xpp.getEventType() == XmlPullParser.END_DOCUMENT) {
                    styleAttributes = null;
                    break;
                }
            }
        } catch(final Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        } finally {
            // Runs on every path, including the early returns from the loop and the catch.
            xpp.close();
        }
        return styleAttributes;
    }
}
