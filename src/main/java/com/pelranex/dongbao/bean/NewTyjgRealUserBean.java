package com.pelranex.dongbao.bean;

/**
 * The real-name record (real_name, idcard, card_pic_1/2) a user gave before, to fill the leader or
 * referee form; a leader record carries these fields.
 */
public class NewTyjgRealUserBean extends TyjgLeaderBean {
}
