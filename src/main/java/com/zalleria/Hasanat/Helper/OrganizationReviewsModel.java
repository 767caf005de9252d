package com.zalleria.Hasanat.Helper;

import com.zalleria.Business.Helper.BusinessReviewsModel;

/** Marks the organization dashboard's reviews row. */
public class OrganizationReviewsModel extends BusinessReviewsModel {
}
