/*
 * Plain Serializable holder of ten public String fields with no methods; ids, member_num and
 * apply_status are all text, so callers convert them before arithmetic or numeric comparison.
 */
package com.pelranex.dongbao.bean;

import java.io.Serializable;

public class InstitutionBean implements Serializable {

    public String id;
    public String team_id;
    public String name;
    public String shortname;
    public String image;
    public String cate_id;
    public String cate_name;
    public String team_area;
    public String member_num;
    public String apply_status;
}
