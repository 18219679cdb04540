// Stand-in for rssparser's Parser: fetches an RSS 2.0 feed off the main thread and reports the Channel on the main thread.
package com.prof.rssparser;

import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Parser {
    private static final List<String> ITEM_TEXTS = Arrays.asList("guid", "title", "author", "dc:creator",
            "link", "pubDate", "description", "content:encoded");
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnTaskCompleted listener;

    public void onFinish(OnTaskCompleted listener) {
        this.listener = listener;
    }

    public void execute(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Channel channel = fetch(url);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTaskCompleted(channel);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }, "rss-parser").start();
    }

    private static Channel fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (InputStream in = connection.getInputStream()) {
            return parse(in);
        } finally {
            connection.disconnect();
        }
    }

    /** Reads the channel's title, link and description and each item; absent text comes out as "". */
    static Channel parse(InputStream in) throws Exception {
        XmlPullParser xml = Xml.newPullParser();
        // names keep their usual prefixes (dc:creator, content:encoded, media:content)
        xml.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        xml.setInput(in, null);
        Map<String, String> channel = new HashMap<>();
        List<Article> articles = new ArrayList<>();
        Map<String, String> item = null;
        List<String> categories = null;
        for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            String name = xml.getName();
            if (event == XmlPullParser.START_TAG) {
                if (name.equals("item")) {
                    item = new HashMap<>();
                    categories = new ArrayList<>();
                } else if (item == null) {
                    // rss > channel > title|link|description
                    if (xml.getDepth() == 3 && (name.equals("title") || name.equals("link") || name.equals("description"))) {
                        channel.put(name, xml.nextText().trim());
                    }
                } else if (name.equals("category")) {
                    categories.add(xml.nextText().trim());
                } else if (name.equals("enclosure") || name.equals("media:content") || name.equals("media:thumbnail")) {
                    String type = xml.getAttributeValue(null, "type");
                    String imageUrl = xml.getAttributeValue(null, "url");
                    if (imageUrl != null && (type == null || type.startsWith("image")) && !item.containsKey("image")) {
                        item.put("image", imageUrl);
                    }
                } else if (ITEM_TEXTS.contains(name) && !item.containsKey(name)) {
                    item.put(name, xml.nextText().trim());
                }
            } else if (event == XmlPullParser.END_TAG && name.equals("item")) {
                String author = text(item, "author");
                articles.add(new Article(text(item, "guid"), text(item, "title"),
                        author.isEmpty() ? text(item, "dc:creator") : author, text(item, "link"),
                        text(item, "pubDate"), text(item, "description"), text(item, "content:encoded"),
                        text(item, "image"), categories));
                item = null;
            }
        }
        return new Channel(text(channel, "title"), text(channel, "link"), text(channel, "description"), articles);
    }

    private static String text(Map<String, String> values, String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
