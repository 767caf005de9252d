/*
 * Holds one event as a bean of string fields, each with a getter and a setter. RecordListParser
 * fills it through reflection, and the list screen receives a list of these through an intent
 * extra, which needs Serializable.
 */
package com.zalleria.DashBoardEvents.Model;

import java.io.Serializable;

/** A calendar event: what, when, who organizes it and where. */
public class EventsCalenderModel implements Serializable {

    /**
     * Every field starts as "" rather than null, so a tag the feed omits reads back as empty text.
     */
    private String EventId = "";
    private String EventTitle = "";
    private String EventDetails = "";
    /**
     * Start and end are plain strings, and the list row compares them with equals. Two spellings
     * of the same day therefore show as a range.
     */
    private String EventStartsOn = "";
    private String EventEndsOn = "";
    private String EventOrganizer = "";
    private String EventRating = "";
    private String EventIsFeatured = "";
    private String VenueLocation = "";
    private String VenueCity = "";
    private String Fundrising = "";
    private String EventType = "";
    private String VenueName = "";
    private String EventImage = "";
    /**
     * Coordinates are kept as text; nothing here parses them.
     */
    private String Latitude = "";
    private String Longitude = "";
    private String Zipcode = "";
    private String StateCode = "";
    private String Distance = "";

    public String getEventId() {
        return EventId;
    }

    /**
     * RecordListParser finds setters by "set" plus the tag name, ignoring case, with one String
     * parameter. Renaming a setter or changing its parameter type stops that field from being
     * filled, and no error is raised.
     */
    public void setEventId(String EventId) {
        this.EventId = EventId;
    }

    public String getEventTitle() {
        return EventTitle;
    }

    public void setEventTitle(String EventTitle) {
        this.EventTitle = EventTitle;
    }

    public String getEventDetails() {
        return EventDetails;
    }

    public void setEventDetails(String EventDetails) {
        this.EventDetails = EventDetails;
    }

    public String getEventStartsOn() {
        return EventStartsOn;
    }

    /**
     * A null passed here replaces the "" default, and the list row's equals call on the start date
     * would then throw.
     */
    public void setEventStartsOn(String EventStartsOn) {
        this.EventStartsOn = EventStartsOn;
    }

    public String getEventEndsOn() {
        return EventEndsOn;
    }

    public void setEventEndsOn(String EventEndsOn) {
        this.EventEndsOn = EventEndsOn;
    }

    public String getEventOrganizer() {
        return EventOrganizer;
    }

    public void setEventOrganizer(String EventOrganizer) {
        this.EventOrganizer = EventOrganizer;
    }

    public String getEventRating() {
        return EventRating;
    }

    public void setEventRating(String EventRating) {
        this.EventRating = EventRating;
    }

    public String getEventIsFeatured() {
        return EventIsFeatured;
    }

    public void setEventIsFeatured(String EventIsFeatured) {
        this.EventIsFeatured = EventIsFeatured;
    }

    public String getVenueLocation() {
        return VenueLocation;
    }

    public void setVenueLocation(String VenueLocation) {
        this.VenueLocation = VenueLocation;
    }

    public String getVenueCity() {
        return VenueCity;
    }

    public void setVenueCity(String VenueCity) {
        this.VenueCity = VenueCity;
    }

    /**
     * The feed's tag has to match "Fundrising", ignoring case, for the parser to reach this
     * setter.
     */
    public String getFundrising() {
        return Fundrising;
    }

    public void setFundrising(String Fundrising) {
        this.Fundrising = Fundrising;
    }

    public String getEventType() {
        return EventType;
    }

    public void setEventType(String EventType) {
        this.EventType = EventType;
    }

    public String getVenueName() {
        return VenueName;
    }

    public void setVenueName(String VenueName) {
        this.VenueName = VenueName;
    }

    public String getEventImage() {
        return EventImage;
    }

    public void setEventImage(String EventImage) {
        this.EventImage = EventImage;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public String getZipcode() {
        return Zipcode;
    }

    public void setZipcode(String Zipcode) {
        this.Zipcode = Zipcode;
    }

    public String getStateCode() {
        return StateCode;
    }

    public void setStateCode(String StateCode) {
        this.StateCode = StateCode;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String Distance) {
        this.Distance = Distance;
    }
}
