package com.zalleria.Business.Model;

import com.zalleria.Dashboard.Model.BusinessDetailsByIdModel;

/** A business as a trip-planner point of interest carries it. */
public class BusinessListModel extends BusinessDetailsByIdModel {
}
