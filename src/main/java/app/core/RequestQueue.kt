/*
 * Runs every dispatched request at once without network traffic: submit and enqueue share one path
 * that logs, calls beforeSend, reports success through the publisher, then republishes publishable
 * events.
 */
package app.core

import com.braze.support.BrazeLogger.brazelog

internal class RequestQueue(private val publisher: EventPublisher, var enabled: Boolean) : RequestDispatcher {
    private val requests = mutableListOf<PublishableEvent>()
    override fun submit(request: Request) {
        executeRequest(request)
    }

    override fun enqueue(request: Request) {
        executeRequest(request)
    }

    private fun executeRequest(request: Request) {
        brazelog(message = ShortCircuitMessage)
        request.beforeSend(publisher, null)
        request.respondWithSuccess(publisher)

        // Only PublishableEvent requests also go out as an EventPublishAction, after success is
        // reported.
        if (request is PublishableEvent) {
            publisher.publish(EventPublishAction(request), EventPublishAction::class.java)
        }
    }

    private object ShortCircuitMessage : () -> String {
        override fun invoke() = "Short circuiting execution of network request and immediately marking it as succeeded."
    }
}
