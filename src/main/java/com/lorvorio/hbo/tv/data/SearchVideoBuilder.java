/*
 * Collects search-result fields through chained setters, each returning the same builder, and
 * hands them to the SearchVideo constructor in build(). Only content id, title, image, content
 * type, production year and duration have setters, so every other field reaches SearchVideo as
 * null, 0, 0.0 or false.
 */
package com.lorvorio.hbo.tv.data;

public class SearchVideoBuilder {
    private String contentId;
    private String title;
    private String englishTitle;
    private String imageUrl;
    private String subtitle;
    private String contentType;
    private int episode;
    private int season;
    private String description;
    private String language;
    private String genre;
    private int ageRating;
    private double score;
    private int productionYear;
    private int duration;
    private String rating;
    /**
     * Stays false in every built SearchVideo, since no method here changes it.
     */
    private boolean available = false;


    public SearchVideoBuilder setImage(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public SearchVideoBuilder setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public SearchVideoBuilder setContentId(String contentId) {
        this.contentId = contentId;
        return this;
    }

    public SearchVideoBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public SearchVideoBuilder setProductionYear(int productionYear) {
        this.productionYear = productionYear;
        return this;
    }

    public SearchVideoBuilder setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Arguments are positional, so this order, with rating placed between subtitle and
     * contentType, must match the SearchVideo constructor; each call creates a new object from the
     * current field values.
     */
    public SearchVideo build() {
        return new SearchVideo(contentId,
                title,
                englishTitle,
                imageUrl,
                subtitle,
                rating,
                contentType,
                available,
                episode,
                season,
                description,
                language,
                genre,
                ageRating,
                score,
                productionYear,
                duration);
    }
}
