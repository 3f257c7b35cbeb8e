# Stand-in for the app's backend services: route modules, one per app area; server.py imports every
# module in this folder at start.
