/*
 * Carries a single group id string for one entry in a login reply's role list.
 */
package com.ralviria.carmanage.hxv2.domain.rsp;

public class LoginRoles {
    private String GroupId;

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }
}
