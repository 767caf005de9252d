package com.zalleria.Ads.Parser;

/** Reply parser of the business-name check; AdvertisePageTwo only declares a field of this type. */
public class ValidateBusinessParser {
}
