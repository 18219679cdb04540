// Stand-in for rssparser's Channel: one RSS feed (its title, link, description and items).
package com.prof.rssparser;

import java.util.List;

public class Channel {
    /**
     * Title, link and description have no getters in this stub, unlike rssparser's Channel.
     */
    private final String title;
    private final String link;
    private final String description;
    private final List<Article> articles;

    public Channel(String title, String link, String description, List<Article> articles) {
        this.title = title;
        this.link = link;
        this.description = description;
        this.articles = articles;
    }

    public List<Article> getArticles() {
        return articles;
    }
}
