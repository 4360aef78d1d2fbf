package com.pelranex.dongbao.bean

/**
 * A player in a team's cast (阵容); the other cast lists hold MessageBean rows.
 */
typealias TeamCastMemberBean = MessageBean
