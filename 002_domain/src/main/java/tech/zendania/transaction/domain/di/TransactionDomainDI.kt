/*
 * Registers the six transaction use cases with Koin, each built on a shared repository dependency
 * rather than created directly.
 */
package tech.zendania.transaction.domain.di

import org.koin.core.module.Module
import org.koin.dsl.module
import tech.zendania.transaction.domain.usecase.CreateTransaction
import tech.zendania.transaction.domain.usecase.GetSessionId
import tech.zendania.transaction.domain.usecase.GetTransactionId
import tech.zendania.transaction.domain.usecase.GetTransactionStatus
import tech.zendania.transaction.domain.usecase.IsTransactionSucceeded
import tech.zendania.transaction.domain.usecase.SaveTransaction

object TransactionDomainDI {
    val module = module {
        // Because these are factory definitions, every injection creates a new instance. Each
        // get() looks up a TransactionRepository binding, so a module providing one must be loaded
        // with this module, or Koin fails when a use case is requested.
        factory { CreateTransaction(repository = get()) }

        factory { GetSessionId(repository = get()) }

        factory { GetTransactionId(repository = get()) }

        factory { IsTransactionSucceeded(repository = get()) }

        factory { GetTransactionStatus(repository = get()) }

        factory { SaveTransaction(repository = get()) }
    }
}
