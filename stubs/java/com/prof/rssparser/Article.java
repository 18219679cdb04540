// Stand-in for rssparser's Article: one RSS item (plain fields, so it goes through Gson as JSON).
package com.prof.rssparser;

import java.util.List;

public class Article {
    private String guid;
    private String title;
    private String author;
    private String link;
    private String pubDate;
    private String description;
    /**
     * The library's Article returns content and categories through getters; this stub keeps both
     * fields but gives no getter for either.
     */
    private String content;
    private String image;
    private List<String> categories;

    public Article(String guid, String title, String author, String link, String pubDate,
                   String description, String content, String image, List<String> categories) {
        this.guid = guid;
        this.title = title;
        this.author = author;
        this.link = link;
        this.pubDate = pubDate;
        this.description = description;
        this.content = content;
        this.image = image;
        this.categories = categories;
    }

    public String getGuid() {
        return guid;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getLink() {
        return link;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
