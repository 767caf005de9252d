package com.zalleria.Business.Activities;

/** Sends a new business (AddNewBusiness); the reply gives its id and a status. */
public class SendBusinessData extends XmlListLoader {

    public SendBusinessData(String url) {
        super(url, "BusinessId", "Status");
    }

    public void fetchSendBus_XML() {
        fetch();
    }

    public String getBusinessId() {
        return ids.isEmpty() ? "" : ids.get(0);
    }

    public String getStatus() {
        return names.isEmpty() ? "" : names.get(0);
    }
}
