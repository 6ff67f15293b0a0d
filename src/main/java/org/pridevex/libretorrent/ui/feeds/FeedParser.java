package org.pridevex.libretorrent.ui.feeds;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/** Reads an RSS document: its items' title, date and link (an enclosure's URL first). */
class FeedParser {

    /** Adds the items to items; returns the channel's title. A document that isn't RSS throws XmlPullParserException. */
    static String parse(InputStream in, List<FeedItem> items) throws XmlPullParserException, IOException {
        XmlPullParser p = Xml.newPullParser();
        p.setInput(in, null);
        p.nextTag();
        if (!p.getName().equals("rss")) {
            throw new XmlPullParserException("not RSS: " + p.getName());
        }
        String title = null;
        FeedItem item = null;
        for (int ev = p.next(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
            String tag = p.getName();
            if (ev == XmlPullParser.START_TAG) {
                if (tag.equals("item")) {
                    item = new FeedItem();
                } else if (tag.equals("title")) {
                    String text = p.nextText().trim();
                    if (item != null) {
                        item.title = text;
                    } else if (title == null) {
                        title = text;
                    }
                } else if (item != null && tag.equals("enclosure")) {
                    item.link = p.getAttributeValue(null, "url");
                } else if (item != null && tag.equals("link")) {
                    String text = p.nextText().trim();
                    if (item.link == null) {
                        item.link = text;
                    }
                } else if (item != null && tag.equals("pubDate")) {
                    item.pubDate = date(p.nextText().trim());
                }
            } else if (ev == XmlPullParser.END_TAG && tag.equals("item")) {
                if (item != null && item.link != null) {
                    items.add(item);
                }
                item = null;
            }
        }
        return title;
    }

    private static long date(String text) {
        try {
            return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
