/*
 * Registers the transaction data layer with Koin, building the repository from the HTTP, local and
 * session-cache helpers plus a merchant id string.
 */
package tech.zendania.transaction.data.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

import tech.zendania.transaction.data.TransactionRepositoryImpl
import tech.zendania.transaction.data.http.TransactionsHttp
import tech.zendania.transaction.data.local.SessionCache
import tech.zendania.transaction.data.local.TransactionLocal
import tech.zendania.transaction.domain.TransactionRepository

object TransactionsDataDI {
    val module: Module =
        module {
            // Every definition here is a factory, so each lookup builds a fresh instance and
            // nothing is shared.
            factory<TransactionsHttp> { TransactionsHttp(get()) }

            factory<TransactionLocal> {
                TransactionLocal(get())
            }

            factory<SessionCache> {
                SessionCache(get())
            }

            // Resolution fails unless a String is bound under the qualifier named MerchantId.
            factory<TransactionRepository> {
                TransactionRepositoryImpl(
                    get<TransactionsHttp>(),
                    get<TransactionLocal>(),
                    get<SessionCache>(),
                    get<String>(named("MerchantId")),
                )
            }
        }
}
