package com.zalleria.Hasanat.Model;

import com.zalleria.Masjid.Model.MosqueinfoModel;

/** An organization's mosque record; its DonationURL is the organization's donation page. */
public class MosqueModel extends MosqueinfoModel {
}
