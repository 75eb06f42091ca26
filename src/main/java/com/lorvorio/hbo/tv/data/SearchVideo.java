/*
 * Immutable: every field is final and set once by the constructor. Getters expose only the id,
 * type, title, subtitle, image, year and duration. The other fields are stored but cannot be read
 * from outside the class.
 */
package com.lorvorio.hbo.tv.data;

/**
 * One title as the system search shows it. Built by SearchVideoBuilder, in its argument order.
 */
public class SearchVideo {

    private final String contentId;
    private final String title;
    private final String englishTitle;
    private final String imageUrl;
    private final String subtitle;
    /**
     * The rating is kept as text, separate from the numeric ageRating and the double score.
     */
    private final String rating;
    private final String contentType;
    private final boolean available;
    /**
     * episode and season are plain ints with no marker for "none". What a movie passes here is up
     * to the builder.
     */
    private final int episode;
    private final int season;
    private final String description;
    private final String language;
    private final String genre;
    private final int ageRating;
    private final double score;
    private final int productionYear;
    private final int duration;

    /**
     * Seventeen positional parameters, several of the same type. Swapping episode and season, or
     * title and subtitle, still compiles, so arguments must follow this order exactly.
     */
    public SearchVideo(String contentId, String title, String englishTitle, String imageUrl, String subtitle,
                       String rating, String contentType, boolean available, int episode, int season,
                       String description, String language, String genre, int ageRating, double score,
                       int productionYear, int duration) {
        this.contentId = contentId;
        this.title = title;
        this.englishTitle = englishTitle;
        this.imageUrl = imageUrl;
        this.subtitle = subtitle;
        this.rating = rating;
        this.contentType = contentType;
        this.available = available;
        this.episode = episode;
        this.season = season;
        this.description = description;
        this.language = language;
        this.genre = genre;
        this.ageRating = ageRating;
        this.score = score;
        this.productionYear = productionYear;
        this.duration = duration;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public int getDuration() {
        return duration;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getProductionYear() {
        return productionYear;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }
}
