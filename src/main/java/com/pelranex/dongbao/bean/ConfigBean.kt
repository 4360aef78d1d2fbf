/*
 * Holds a configuration payload whose shape follows the JSON sample in the class comment: app
 * version data, an image domain and a category list. AppEntity keeps a version list at its top
 * level and again per platform through AppPlatform, and each level has its own is_update flag
 * beside its VersionBean list. Object fields start null and flags start false, so readers must
 * null-check each level before use.
 */
package com.pelranex.dongbao.bean

class ConfigBean {

    /**
     * app : {"ios":{"is_update":false,"data":[{"version":"","version_des":"","update_time":"","name":"","url_link":""}]},"android":{"is_update":false,"data":[{"version":"","version_des":"","update_time":"","name":"","url_link":""}]},"is_update":false,"data":[{"version":"","version_des":"","update_time":"","name":"","url_link":""}]}
     * img_domain :
     * cate_list : [{"name":"足球","image":"","ctime":"","id":"1","image_2":""}]
     */
    var app: AppEntity? = null
    var img_domain: String? = null
    /**
     * Entries are MCaseSportBean, the same type SportCaseRepository reads from the database by id.
     */
    var cate_list: List<MCaseSportBean>? = null

    class AppEntity {
        /**
         * ios : {"is_update":false,"data":[{"version":"","version_des":"","update_time":"","name":"","url_link":""}]}
         * android : {"is_update":false,"data":[{"version":"","version_des":"","update_time":"","name":"","url_link":""}]}
         * is_update : false
         * data : [{"version":"","version_des":"","update_time":"","name":"","url_link":""}]
         */
        var ios: AppPlatform? = null
        var android: AppPlatform? = null
        var data: List<VersionBean>? = null
        var is_update: Boolean = false

        class AppPlatform {
            /**
             * is_update : false
             * data : [{"version":"","version_des":"","update_time":"","name":"","url_link":""}]
             */
            var is_update: Boolean = false
            var data: List<VersionBean>? = null
        }
    }
}
