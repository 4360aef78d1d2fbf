/*
 * Holds counts and ratings through two access styles. Four private int counters go through getters
 * and setters, while all the remaining fields are public and are read or written directly.
 */
package com.pelranex.dongbao.bean;

import java.io.Serializable;

public class ValueBean implements Serializable {

    private int first_go;//首发次数
    private int go_num;//替补次数
    private int yellow_num;//黄卡数
    private int red_num;//红卡数
    /**
     * The *_value fields are floats and the change_* fields are ints. They sit beside String
     * fields with matching base names, such as technology and defense, and nothing here keeps the
     * numeric and text forms consistent.
     */
    public float technology_value;
    public float defense_value;
    public float status_value;
    public float attack_value;
    public float stamina_value;
    public int change_defense;
    public int change_technology;
    public int change_status;
    public int change_attack;
    public int change_stamina;
    public String status;
    public String mid;
    public String defense;
    public String cate_id;
    public String score;
    public String ctime;
    public String ability;
    public String attack;
    public String stamina;
    public String worth;
    /**
     * id is an int here, unlike the String ids in the other beans, so it reads 0 when never set.
     */
    public int id;
    public String mvp_num;
    public String win_num;
    public String technology;

    public int getFirst_go() {
        return first_go;
    }

    public void setFirst_go(int first_go) {
        this.first_go = first_go;
    }

    public int getGo_num() {
        return go_num;
    }

    public void setGo_num(int go_num) {
        this.go_num = go_num;
    }

    public int getYellow_num() {
        return yellow_num;
    }

    public void setYellow_num(int yellow_num) {
        this.yellow_num = yellow_num;
    }

    public int getRed_num() {
        return red_num;
    }

    public void setRed_num(int red_num) {
        this.red_num = red_num;
    }
}
