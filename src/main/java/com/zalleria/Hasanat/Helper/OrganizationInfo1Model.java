package com.zalleria.Hasanat.Helper;

import com.zalleria.Business.Helper.BusinessInfo1Model;

/** Marks the organization dashboard's first row. */
public class OrganizationInfo1Model extends BusinessInfo1Model {
}
