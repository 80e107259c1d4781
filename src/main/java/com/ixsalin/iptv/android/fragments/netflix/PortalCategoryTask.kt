package com.ixsalin.iptv.android.fragments.netflix

import android.content.Context
import com.ixsalin.iptv.android.models.ConnectionInfoModel
import com.ixsalin.iptv.android.models.mode_code.ServerInfo
import io.ads.neun.HomeContentType

/**
 * For a portal connection: the categories of streamType come from the portal's own address and
 * login, then CategoryAddFragment opens as for a code-login connection.
 */
class PortalCategoryTask(
    connectionInfoModel: ConnectionInfoModel,
    streamType: String,
    context: Context,
    fragment: NetflixEpisodeRow,
    mediaType: HomeContentType
) : CodeModeCategoryTask(streamType, portalServer(connectionInfoModel), context, connectionInfoModel, fragment, mediaType)

/**
 * The portal's domain_url, username and password fill the ServerInfo. Fetching, storing and the
 * dialog then work as in CodeModeCategoryTask.
 */
private fun portalServer(connectionInfoModel: ConnectionInfoModel): ServerInfo {
    val serverInfo = ServerInfo()
    serverInfo.url = connectionInfoModel.domain_url
    serverInfo.username = connectionInfoModel.username
    serverInfo.password = connectionInfoModel.password
    return serverInfo
}
