package com.gh.gamecenter.entity

/**
 * The privacy policy notice: a title, the text above and below, and the permissions it explains.
 */
data class PrivacyPolicyEntity(
        var title: String = "",
        var topContent: String = "",
        var bottomContent: String = "",
        var permissions: ArrayList<PermissionsEntity> = arrayListOf()) {

    /**
     * One permission the notice lists: its name and why it is needed.
     */
    data class PermissionsEntity(
            var title: String = "",
            var intro: String = "")

    companion object {
        /**
         * The notice shown when the server has given none.
         */
        @JvmStatic
        fun createDefaultData(): PrivacyPolicyEntity {
            // Each call builds a new object with new lists, so a caller may change the result
            // without affecting other callers.
            return PrivacyPolicyEntity(
                    title = "隐私政策",
                    topContent = "我们非常重视你的个人信息和隐私保护。为了向你提供游戏下载、更新和账号服务，我们需要使用以下权限：",
                    bottomContent = "你可以阅读完整的《用户协议》和《隐私政策》了解详细信息。你同意后，我们才会开始收集和使用你的信息。",
                    permissions = arrayListOf(
                            PermissionsEntity("存储权限", "用于下载、保存和安装游戏安装包"),
                            PermissionsEntity("设备信息", "用于识别设备，保障账号和下载安全")))
        }
    }
}
