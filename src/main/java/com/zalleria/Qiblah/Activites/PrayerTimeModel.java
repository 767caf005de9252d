package com.zalleria.Qiblah.Activites;

import java.io.Serializable;

/** A day's prayer times, as the prayer screens hand them on. */
public class PrayerTimeModel implements Serializable {
}
