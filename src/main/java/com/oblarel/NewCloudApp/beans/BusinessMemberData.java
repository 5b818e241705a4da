/*
 * One page of members, each with a name and a typeJoin string array.
 */
package com.oblarel.NewCloudApp.beans;

import java.util.List;

public class BusinessMemberData {

    public int total;
    public List<BusinessMember> items;

    public class BusinessMember{

        public String name;
        public String[] typeJoin;
    }
}
