package com.zalleria.Hasanat.Adapters;

/** The adapter of the advertise dashboard's form fields; AdvertiseDashboardAdapter only declares a field of this type. */
public class CustomAdvertiseFieldsAdapter {
}
