package com.briravio.jixi.ui.home.bean;

/**
 * Event handled by the lists' refreshViews, which read only isRefresh; NewsDetailsActivity also
 * reads projectId and focusType. projectId and focusType stay null unless set.
 */
public class RefreshMsgEvent {
    private boolean isRefresh;
    private String projectId;
    private String focusType;

    public RefreshMsgEvent(boolean refresh) {
        isRefresh = refresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getFocusType() {
        return focusType;
    }

    public void setFocusType(String focusType) {
        this.focusType = focusType;
    }
}
