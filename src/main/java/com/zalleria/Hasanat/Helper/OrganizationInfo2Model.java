package com.zalleria.Hasanat.Helper;

import com.zalleria.Business.Helper.BusinessInfo2Model;

/** Marks the organization dashboard's second row. */
public class OrganizationInfo2Model extends BusinessInfo2Model {
}
