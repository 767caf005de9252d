package com.zalleria.Ads.Parser;

/** Reply parser of a business post; AdvertisePageTwo only declares a field of this type. */
public class PostBusinessAddParser {
}
